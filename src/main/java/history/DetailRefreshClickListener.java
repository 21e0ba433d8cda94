/*
 * Click handler that calls the detail activity's own loadDetail method, so a refresh or retry
 * control reloads the transaction detail.
 */
package history;

import android.view.View;

import com.obtevia.loyalty.history.TransactionHistoryDetailActivity;

public final class DetailRefreshClickListener implements View.OnClickListener {
    public final TransactionHistoryDetailActivity activity;

    public DetailRefreshClickListener(TransactionHistoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadDetail();
    }
}
