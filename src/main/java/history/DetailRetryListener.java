/*
 * Click handler that reloads the purchase detail screen by passing the activity's own
 * purchaseHistory field back into its loadPurchaseHistory method.
 */
package history;

import android.view.View;

import com.obtevia.loyalty.history.PurchaseHistoryDetailActivity;

public final class DetailRetryListener implements View.OnClickListener {
    public final PurchaseHistoryDetailActivity activity;

    public final void onClick(View view) {
        this.activity.loadPurchaseHistory(this.activity.purchaseHistory);
    }

    public DetailRetryListener(PurchaseHistoryDetailActivity activity2) {
        this.activity = activity2;
    }
}
