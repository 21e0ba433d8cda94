/*
 * Retry click handler for a TransactionHistoryFragment: reloads card-specific history when the
 * fragment's useSpecificCard is set, otherwise all history, matching the fragment's own load
 * choice.
 */
package app.saleshistory;

import android.view.View;

public final class HistoryRetryListener implements View.OnClickListener {
    public final TransactionHistoryFragment fragment;

    public HistoryRetryListener(TransactionHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.useSpecificCard) {
            fragment.loadHistoryForCard(fragment.membershipCardNumber);
        } else {
            fragment.loadAllHistory();
        }
    }
}
