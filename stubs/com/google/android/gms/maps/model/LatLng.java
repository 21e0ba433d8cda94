// Stand-in for the Maps SDK's LatLng (the Maps SDK needs Play services). Latitude is clamped to
// [-90, 90], longitude wrapped into [-180, 180). The code reads the fields both as
// latitude/longitude and under their renamed names a/b.
package com.google.android.gms.maps.model;

/**
 * Equality is identity here; the Maps SDK's LatLng compares coordinates.
 */
public final class LatLng {
    public final double latitude, longitude;
    public final double a, b;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        this.longitude = (-180.0 <= longitude && longitude < 180.0) ? longitude
                : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        this.a = this.latitude;
        this.b = this.longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
