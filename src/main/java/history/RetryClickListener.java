/*
 * Click handler that requests the purchase history again by calling loadHistory on the list
 * activity.
 */
package history;

import android.view.View;

import com.obtevia.loyalty.history.PurchaseHistoryListActivity;

public final class RetryClickListener implements View.OnClickListener {
    public final PurchaseHistoryListActivity activity;

    public final void onClick(View view) {
        this.activity.loadHistory();
    }

    public RetryClickListener(PurchaseHistoryListActivity purchaseHistoryListActivity) {
        this.activity = purchaseHistoryListActivity;
    }
}
