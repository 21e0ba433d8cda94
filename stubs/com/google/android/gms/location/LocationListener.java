// Stand-in for Play services' LocationListener: receives the fixes the fused location client
// delivers (see FusedLocationProviderClient).
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
