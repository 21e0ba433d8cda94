/*
 * Opens the sale's table in the in-app browser when clicked, passing the app id from RemoteConfig
 * and, when someone is signed in, the session token as custom parameters.
 */
package sales2;

import android.view.View;

import com.obtevia.loyalty2.browser.BrowserActivity;
import com.obtevia.loyalty2.sales.presentation.activity.SalesHistoryDetailActivity;

import java.util.HashMap;

import base.BaseActivity;
import app.model.Sale;
import config.RemoteConfig;
import session2.UserSession;

public final class HistoryBrowserClickListener implements View.OnClickListener {

    public final SalesHistoryDetailActivity activity;
    public final Sale model;

    public HistoryBrowserClickListener(SalesHistoryDetailActivity activity, Sale model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(final View view) {
        final HashMap<String, String> customParameters = new HashMap<String, String>();

        customParameters.put("appid", RemoteConfig.getInstance().appId);

        // session token
        BaseActivity baseActivity = activity;
        // The session comes from the sessionManager of the activity that owns this listener, read
        // at click time, so it reflects the latest sign-in.
        UserSession session = baseActivity.sessionManager.session;
        // With no session the "token" key is left out entirely rather than sent as null.
        if (session != null) {
            customParameters.put("token", session.getToken());
        }

        BrowserActivity.start(view.getContext(), this.model.tableName, customParameters, null);
    }
}
