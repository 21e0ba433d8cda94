/*
 * Volley error callback for the purchase history list: it stops the refresh spinner, re-enables
 * pull-to-refresh, shows the header and reports the request's error message.
 */
package history;

import android.view.View;

import com.obtevia.loyalty.history.PurchaseHistoryListActivity;

import app.network.VolleyUtils;

public final class PurchaseHistoryErrorListener implements com.android.volley.Response.ErrorListener {
    public final PurchaseHistoryListActivity activity;

    public final void onErrorResponse(com.android.volley.VolleyError error) {
        this.activity.swipeRefreshLayout.setRefreshing(false);
        this.activity.swipeRefreshLayout.setEnabled(true);
        this.activity.headerView.setVisibility(View.VISIBLE);

        String message = VolleyUtils.getErrorMessage(error);
        // The message is only shown while the activity is not finishing, so no error UI is raised
        // on a screen that is closing.
        if (!this.activity.isFinishing()) {
            PurchaseHistoryListActivity purchaseHistoryListActivity = this.activity;
            PurchaseHistoryListActivity.showError(purchaseHistoryListActivity, message);
        }
    }

    public PurchaseHistoryErrorListener(PurchaseHistoryListActivity purchaseHistoryListActivity) {
        this.activity = purchaseHistoryListActivity;
    }
}
