/*
 * On click, a logged-in user gets the banner url opened in the app's browser with the app id and
 * current session token as request headers and a screen config titled from a string resource; for
 * anyone else the login screen starts instead.
 */
package app.promotion;

import android.os.Bundle;
import android.view.View;

import app.auth.ui.Helpers;
import model.Banner;
import app.settings.SettingsParcelable;
import com.obtevia.llaollao.R;
import com.obtevia.llaollao.fragment.HomeFragment;
import config.RemoteConfig;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import login.LoginLauncher;

/**
 * Opens the banner's url in the browser with the required headers, or asks the user to log in.
 */
public final class HomeBrowserClickListener implements View.OnClickListener {
    public final HomeFragment homeFragment;
    public final Banner session;

    public HomeBrowserClickListener(HomeFragment homeFragment, Banner session) {
        this.homeFragment = homeFragment;
        this.session = session;
    }

    @Override
    public final void onClick(View v) {
        // show the event browser (if the user is logged in)
        if (this.homeFragment.isLoggedIn()) {

            // Both header values are read at click time, so a token renewed after this listener
            // was built is still the one sent.
            Map<String, String> headers = new HashMap<>();
            headers.put("appId", RemoteConfig.getInstance().appId);
            headers.put("token", this.homeFragment.getSession().getToken());

            SettingsParcelable config = new SettingsParcelable();
            config.label = this.homeFragment.getString(R.string.event_eventBrowser_title);

            Bundle args = new Bundle();
            // The cast is needed because putSerializable takes Serializable and Map does not
            // extend it; the object is a HashMap, which does.
            args.putSerializable("BROWSER_ARG_HEADERS", (Serializable) headers);
            args.putParcelable("BROWSER_ARG_CONFIG", config);

            RemoteConfig.browser.open(this.homeFragment.requireContext(), Helpers.concat(this.session.url, "&exit=about:blank"), args);

        } else {
            // No pending action is stored, so after logging in the user must tap the banner again.
            LoginLauncher.start(this.homeFragment.requireContext());
        }
    }
}
