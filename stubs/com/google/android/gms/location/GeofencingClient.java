// Stand-in for Play services' GeofencingClient (no location service off a device). It records the
// fences instead of watching them: registered holds the fences added and not yet removed (a fence
// with the same id replaces the older one), readable by a test; each call's task succeeds.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class GeofencingClient {
    public static final List<Geofence> registered = new ArrayList<>();
    public static PendingIntent pendingIntent;

    GeofencingClient(Context context) {
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent) {
        synchronized (registered) {
            for (Geofence fence : request.geofences) {
                registered.removeIf(old -> old.requestId.equals(fence.requestId));
                registered.add(fence);
            }
            // Only the latest intent is kept: removing an older one removes nothing, where Play
            // services drops the fences added with it.
            pendingIntent = intent;
        }
        return Task.forResult(null);
    }

    public Task<Void> removeGeofences(PendingIntent intent) {
        synchronized (registered) {
            if (intent != null && intent.equals(pendingIntent)) {
                registered.clear();
                pendingIntent = null;
            }
        }
        return Task.forResult(null);
    }
}
