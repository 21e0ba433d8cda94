/*
 * Click listener that reruns the sales history load on the fragment it was built with; showError
 * attaches it to the error view so a tap retries.
 */
package app.saleshistory;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {

    public final SalesHistoryFragment fragment;

    public RetryClickListener(SalesHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        SalesHistoryFragment fragment = this.fragment;

        fragment.loadSalesHistory();
    }
}
