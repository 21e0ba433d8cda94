/*
 * Click handler that, on any tap, makes the fragment re-request expiring credits through its
 * loadAllTransactions method.
 */
package app.loyalty.history;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final TransactionHistoryFragment fragment;

    public RetryClickListener(TransactionHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.loadAllTransactions();
    }
}
