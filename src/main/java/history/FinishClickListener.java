/*
 * Click handler that closes the purchase history list screen by calling finish on the activity
 * captured at construction.
 */
package history;

import android.view.View;

import com.obtevia.loyalty.history.PurchaseHistoryListActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final PurchaseHistoryListActivity activity;

    public FinishClickListener(PurchaseHistoryListActivity purchaseHistoryListActivity) {
        this.activity = purchaseHistoryListActivity;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}
