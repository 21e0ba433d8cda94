/*
 * Play Services failure callback that writes the exception message to the config log under the
 * GeoTaggingService tag and does nothing else.
 */
package listener;

import com.google.android.gms.tasks.OnFailureListener;

import config.RemoteConfig;

/**
 * Logs a failed removal of the store geofences; GeoTaggingService adds them again right after.
 */
public final class FailureListener implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {
        RemoteConfig.log("GeoTaggingService", "attachRemoveGeoFencesListener onFailure: " + e.getMessage());
    }
}
