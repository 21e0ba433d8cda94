/*
 * Opens PurchaseHistoryDetailActivity for one transaction row, passing that transaction along as
 * JSON text.
 */
package history;

import android.content.Intent;
import android.view.View;

import app.loyalty2.Transaction;

import com.google.gson.Gson;
import com.obtevia.loyalty.history.PurchaseHistoryDetailActivity;

public final class HistoryItemClickListener implements View.OnClickListener {
    public final Transaction history;
    public final PurchaseHistoryResponseListener listener;

    public final void onClick(View view) {
        Intent intent = new Intent(this.listener.activity, PurchaseHistoryDetailActivity.class);
        // The Transaction is serialized with Gson under the PURCHASE_HISTORY extra, so the
        // receiving screen must read that key and parse it as the same type.
        intent.putExtra("PURCHASE_HISTORY", new Gson().toJson(this.history));
        this.listener.activity.startActivity(intent);
    }

    public HistoryItemClickListener(PurchaseHistoryResponseListener listener2, Transaction transaction) {
        this.listener = listener2;
        this.history = transaction;
    }
}
