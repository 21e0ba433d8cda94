// Stand-in for Play services' LocationRequest: how often a listener asks for fixes. The stand-in
// client delivers each fix it is given whatever the interval.
package com.google.android.gms.location;

public final class LocationRequest {
    public final long intervalMillis;

    private LocationRequest(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public static final class Builder {
        private final long intervalMillis;

        public Builder(long intervalMillis) {
            // Takes a negative interval, which Play services' builder refuses.
            this.intervalMillis = intervalMillis;
        }

        public LocationRequest build() {
            return new LocationRequest(intervalMillis);
        }
    }
}
