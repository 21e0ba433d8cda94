/*
 * Success callback of a Play Services task that has no result value; it writes one debug line
 * through RemoteConfig and changes no state.
 */
package listener;

import com.google.android.gms.tasks.OnSuccessListener;

import config.RemoteConfig;

/**
 * Logs that the store geofences were added; the result object is ignored.
 */
public final class ServiceCache implements OnSuccessListener<Void> {
    @Override
    public void onSuccess(Void result) {
        RemoteConfig.debug("GeoTaggingService", "attachAddGeoFencesListener onSuccess: Geofences added");
    }
}
