/*
 * Play Services task failure callback that only writes the exception message to the config log
 * under the GeoTaggingService tag; it neither rethrows nor retries.
 */
package failure;

import com.google.android.gms.tasks.OnFailureListener;

import config.RemoteConfig;

/**
 * Logs why the store geofences could not be added (for example a missing location permission);
 * the service keeps running without them.
 */
public final class GeofenceFailureListener implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {
        RemoteConfig.log("GeoTaggingService", "attachAddGeoFencesListener onFailure: " + e.getMessage());
    }
}
