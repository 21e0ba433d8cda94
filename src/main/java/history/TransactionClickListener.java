/*
 * Opens TransactionHistoryDetailActivity for one order row, passing the order id converted to a
 * string.
 */
package history;

import android.view.View;

import orders.Order;

import com.obtevia.loyalty.history.TransactionHistoryActivity;
import com.obtevia.loyalty.history.TransactionHistoryDetailActivity;

import java.util.Objects;

public final class TransactionClickListener implements View.OnClickListener {
    public final TransactionResponseListener parent;
    public final Order transaction;

    public final void onClick(View view) {
        TransactionHistoryActivity activity = this.parent.activity;
        String valueOf = String.valueOf(this.transaction.getOrderId());
        // requireNonNull throws a NullPointerException here if the parent listener's activity is
        // null, so start is never reached with a null activity.
        Objects.requireNonNull(activity);
        TransactionHistoryDetailActivity.start(activity, valueOf);
    }

    public TransactionClickListener(TransactionResponseListener transactionResponseListener, Order order1) {
        this.parent = transactionResponseListener;
        this.transaction = order1;
    }
}
