// Stand-in for Play services' GeofencingEvent: reads a geofence broadcast as the location service
// would send it. Extras: "gms_error_code" (int, error when not -1), EXTRA_TRANSITION (int) and
// EXTRA_GEOFENCE_LIST (string array of the triggering fence ids, looked up among the registered
// fences). An intent with neither an error nor a transition is not a geofence event (null).
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {
    public static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    public static final String EXTRA_GEOFENCE_LIST = "com.google.android.location.intent.extra.geofence_list";

    private final int errorCode;
    private final int transition;
    private final List<Geofence> triggering;

    private GeofencingEvent(int errorCode, int transition, List<Geofence> triggering) {
        this.errorCode = errorCode;
        this.transition = transition;
        this.triggering = triggering;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        int error = intent.getIntExtra("gms_error_code", -1);
        int transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        if (error == -1 && transition == -1) {
            return null;
        }
        List<Geofence> fences = new ArrayList<>();
        // Ids are looked up among the recorded fences, so a fence removed since the broadcast is
        // dropped; Play services carries the whole fences in this extra.
        String[] ids = intent.getStringArrayExtra(EXTRA_GEOFENCE_LIST);
        if (ids != null) {
            synchronized (GeofencingClient.registered) {
                for (String id : ids) {
                    for (Geofence fence : GeofencingClient.registered) {
                        if (fence.requestId.equals(id)) {
                            fences.add(fence);
                        }
                    }
                }
            }
        }
        return new GeofencingEvent(error, transition, fences);
    }

    public boolean hasError() {
        return errorCode != -1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggering;
    }
}
