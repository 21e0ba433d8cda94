/*
 * Volley error callback for the transaction history screen: it stops the refresh spinner,
 * re-enables pull-to-refresh and shows the request's error message.
 */
package history;

import com.obtevia.loyalty.history.TransactionHistoryActivity;

import app.network.VolleyUtils;

public final class TransactionErrorListener implements com.android.volley.Response.ErrorListener {
    public final TransactionHistoryActivity activity;

    public final void onErrorResponse(com.android.volley.VolleyError error) {
        this.activity.swipeRefreshLayout.setRefreshing(false);
        this.activity.swipeRefreshLayout.setEnabled(true);
        String message = VolleyUtils.getErrorMessage(error);
        // The error is only shown while the activity is not finishing, so a screen that is closing
        // gets no error UI.
        if (!this.activity.isFinishing()) {
            TransactionHistoryActivity transactionHistoryActivity = this.activity;
            TransactionHistoryActivity.showError(transactionHistoryActivity, message);
        }
    }

    public TransactionErrorListener(TransactionHistoryActivity transactionHistoryActivity) {
        this.activity = transactionHistoryActivity;
    }
}
