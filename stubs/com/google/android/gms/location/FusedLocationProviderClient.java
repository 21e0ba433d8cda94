// Stand-in for Play services' FusedLocationProviderClient (no location service off a device). It
// keeps the listeners that asked for updates until they are removed; a fix comes in through
// setMockLocation, as in the service's mock mode, and goes to every listener on the looper it
// asked for.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final Map<LocationListener, Handler> listeners = new LinkedHashMap<>();

    FusedLocationProviderClient() {
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationListener listener, Looper looper) {
        synchronized (listeners) {
            listeners.put(listener, new Handler(looper));
        }
        return Task.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
        return Task.forResult(null);
    }

    public Task<Void> setMockLocation(Location location) {
        synchronized (listeners) {
            for (Map.Entry<LocationListener, Handler> entry : listeners.entrySet()) {
                entry.getValue().post(() -> entry.getKey().onLocationChanged(location));
            }
        }
        return Task.forResult(null);
    }
}
