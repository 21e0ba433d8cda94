// Stand-in for the remote-settings SDK's entry point (renamed Evdezo; the SDK is served only by its
// maker and talks to its maker's servers). The user identity is kept in memory; pairing a test
// device from a deep link is logged.
package io.evdezo.hanselsdk;

import android.util.Log;

public final class Evdezo {
    private static final User USER = new User();

    private Evdezo() {
    }

    public static User getUser() {
        return USER;
    }

    public static void pairTestDevice(String deepLink) {
        Log.i("Evdezo", "pairTestDevice " + deepLink);
    }

    public static final class User {
        public String userId;

        public void setUserId(String id) {
            userId = id;
        }

        public void clear() {
            userId = null;
        }
    }
}
