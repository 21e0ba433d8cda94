// Stand-in for the Facebook SDK's settings (FacebookSdk; renamed app.listeners.SdkSettings, also
// named social.SdkSettings). This app has no Facebook app id or client token on this machine, so
// both are absent; the application context is the one the SDK was given (none until set).
package app.listeners;

import android.content.Context;

public class SdkSettings {
    public static Context applicationContext;

    public static String getApplicationId() {
        return null;
    }

    public static String getClientToken() {
        return null;
    }

    public static Context getApplicationContext() {
        // This stub returns null until the field is set, while the SDK throws when it has not been
        // initialized.
        return applicationContext;
    }

    public static String getGraphApiVersion() {
        return "v16.0";
    }

    public static boolean isAutoLoggingEnabled() {
        return true;
    }
}
