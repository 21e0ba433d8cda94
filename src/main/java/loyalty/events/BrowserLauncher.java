/*
 * Opens a URL in BrowserActivity, taking optional headers and settings from the options Bundle; an
 * entry that is absent or of another type is passed on as null. The lifecycle callbacks do
 * nothing.
 */
package loyalty.events;

import android.content.Context;
import android.os.Bundle;

import config.BrowserOpener;

import com.obtevia.loyalty2.browser.BrowserActivity;

import java.util.HashMap;

import app.settings.SettingsParcelable;

public final class BrowserLauncher implements BrowserOpener {

    @Override
    public void openBrowser(Context context, String url, Bundle options) {
        // options must not be null, because get and getParcelable are called on it directly; the
        // instanceof checks only guard the casts.
        BrowserActivity.start(
                context,
                url,
                options.get("BROWSER_ARG_HEADERS") instanceof HashMap
                        ? (HashMap<String, String>) options.get("BROWSER_ARG_HEADERS")
                        : null,
                options.getParcelable("BROWSER_ARG_CONFIG") instanceof SettingsParcelable
                        ? (SettingsParcelable) options.getParcelable("BROWSER_ARG_CONFIG")
                        : null
        );
    }

    @Override public void onStart() {}
    @Override public void onStop() {}
    @Override public void onDestroy() {}

}
