package config;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens pages for the loyalty SDK. With no page given, open() asks the member to sign in.
 */
public interface BrowserOpener {
    /**
     * Called by RemoteConfig.open and openLink once setLinkHandler has installed an opener.
     */
    void openBrowser(Context context, String url, Bundle options);

    void onStart();

    void onStop();

    void onDestroy();

    default void open() {
        // Goes through the static signInHandler, which RemoteConfig.init sets, so init must run
        // first.
        RemoteConfig.signInHandler.openSignIn();
    }
}
