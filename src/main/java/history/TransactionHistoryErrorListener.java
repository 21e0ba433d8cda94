/*
 * Volley error callback for the history request. It stops the pull-to-refresh spinner, re-enables
 * swiping so the user can retry, and shows the message extracted by VolleyUtils.
 */
package history;

import com.obtevia.loyalty.history.TransactionHistoryActivity;

import app.network.VolleyUtils;
import com.android.volley.VolleyError;

public final class TransactionHistoryErrorListener implements com.android.volley.Response.ErrorListener {
    public final TransactionHistoryActivity activity;

    public TransactionHistoryErrorListener(TransactionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError apiError) {
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.swipeRefreshLayout.setEnabled(true);
        String errorMessage = VolleyUtils.getErrorMessage(apiError);
        // The error is shown only while the activity is not finishing, so nothing is drawn on a
        // closing screen.
        if (!activity.isFinishing()) {
            TransactionHistoryActivity.showError(activity, errorMessage);
        }
    }
}
