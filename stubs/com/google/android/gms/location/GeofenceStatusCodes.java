// Stand-in for Play services' GeofenceStatusCodes: the names of the geofence error codes.
package com.google.android.gms.location;

/**
 * Maps geofence status codes to their names; any code not listed gets "unknown status code: " plus
 * the number.
 */
public final class GeofenceStatusCodes {
    private GeofenceStatusCodes() {
    }

    public static String getStatusCodeString(int code) {
        switch (code) {
            case 1000: return "GEOFENCE_NOT_AVAILABLE";
            case 1001: return "GEOFENCE_TOO_MANY_GEOFENCES";
            case 1002: return "GEOFENCE_TOO_MANY_PENDING_INTENTS";
            case 1004: return "GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION";
            case 13: return "ERROR";
            default: return "unknown status code: " + code;
        }
    }
}
