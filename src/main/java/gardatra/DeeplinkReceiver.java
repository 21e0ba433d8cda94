/*
 * Receives a broadcast, reads the clickDeepLinkPath string extra, logs it, and passes any
 * non-empty value to the shared deeplink handler held by RemoteConfig.
 */
package gardatra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import config.RemoteConfig;

/**
 * Runs when a Gardatra notification deeplink is broadcast, and hands the path to the shared
 * deeplink handler.
 */
public final class DeeplinkReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        final Bundle extras = intent.getExtras();
        // Intents with no extras, or without the key, end here quietly, before anything is logged.
        if (extras == null || !extras.containsKey("clickDeepLinkPath")) {
            return;
        }
        final String deeplinkSchema = extras.getString("clickDeepLinkPath");
        RemoteConfig.log("GardatraDeeplinkReceiver", "Gardatra notification deeplink: " + deeplinkSchema);
        // The key can be present with a null or empty value, so those cases are logged a second
        // time and dropped.
        if (deeplinkSchema == null || deeplinkSchema.isEmpty()) {
            RemoteConfig.log("GardatraDeeplinkReceiver", "deeplinkSchema is null or empty");
            return;
        }
        RemoteConfig.deeplinkHandler.handleDeeplink(deeplinkSchema);
    }
}
