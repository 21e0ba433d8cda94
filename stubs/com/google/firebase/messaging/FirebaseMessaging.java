// Stand-in for Firebase Cloud Messaging's entry point. The real one needs Google Play services and
// a Firebase project, which this machine has not; the app only asks it for the device token
// (c() = getInstance, j() = getToken). The token is made once per process and kept in memory.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    /**
     * Firebase's real token survives app restarts; this one does not.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseMessaging c() {
        return INSTANCE;
    }

    public Task<String> j() {
        return Task.forResult(token);
    }
}
