/*
 * Click handler that calls the history activity's loadHistory, so a retry control on the history
 * screen fetches the transaction list again.
 */
package history;

import android.view.View;

import com.obtevia.loyalty.history.TransactionHistoryActivity;

public final class RetryClickListener2 implements View.OnClickListener {
    public final TransactionHistoryActivity activity;

    public RetryClickListener2(TransactionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadHistory();
    }
}
