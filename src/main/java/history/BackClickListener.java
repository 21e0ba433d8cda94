/*
 * Click handler that finishes the transaction history activity, closing that screen and leaving
 * the back stack to show the previous one.
 */
package history;

import android.view.View;

import com.obtevia.loyalty.history.TransactionHistoryActivity;

public final class BackClickListener implements View.OnClickListener {
    public final TransactionHistoryActivity activity;

    public BackClickListener(TransactionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
