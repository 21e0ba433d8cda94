// Stand-in for Firebase Performance's remote-config holder (needs a Firebase project). The app's
// perf providers only fetch the singleton; it holds nothing.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }
}
