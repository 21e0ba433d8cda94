/*
 * Volley success callback that builds the purchase history table by hand inside the list
 * activity's historyContainer. A non-null response first gets a divider, a header row made from
 * the row layout and recoloured, and a second divider. Each Transaction then adds a row and a thin
 * divider, and tapping a row opens its detail screen through HistoryItemClickListener. A non-empty
 * list hides the loader and error view and shows the content, an empty list shows an empty-history
 * error instead, and both end by stopping the refresh spinner.
 */
package history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.format.DateUtils;
import app.loyalty2.Transaction;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.history.PurchaseHistoryListActivity;

import java.util.List;

public final class PurchaseHistoryResponseListener implements com.android.volley.Response.Listener {
    public final PurchaseHistoryListActivity activity;

    public final void onResponse(Object response) {
        String str;
        List<Transaction> list = (List) response;
        // A null response returns without touching any view, so the refresh spinner is left in
        // whatever state it was in.
        if (list != null) {
            this.activity.headerView.setVisibility(View.VISIBLE);
            this.activity.swipeRefreshLayout.setEnabled(true);
            // The header reuses the transaction row layout, inflated without a parent, and is
            // restyled below with the primary colour and the header labels.
            View headerView = this.activity.getLayoutInflater().inflate(R.layout.loyalty_view_item_transaction_history, null, false);
            View historyRowColorTag = headerView.findViewById(R.id.historyRowColorTag);
            int defaultTextColor = e0.a_2.b(this.activity, R.color.textColorPrimary);
            TextView col1 = (TextView) headerView.findViewById(R.id.historyColumnOne);
            TextView col2 = (TextView) headerView.findViewById(R.id.historyColumnTwo);
            TextView col3 = (TextView) headerView.findViewById(R.id.historyColumnThree);
            headerView.setBackgroundResource(R.color.colorPrimary);
            historyRowColorTag.setBackgroundResource(R.color.colorPrimary);
            col1.setTextColor(defaultTextColor);
            col2.setTextColor(defaultTextColor);
            col3.setTextColor(defaultTextColor);
            View tv = new View(this.activity);
            tv.setBackgroundColor(this.activity.getResources().getColor(R.color.colorDivider));
            // MATCH_PARENT width and a 2 px height; the header dividers are twice as thick as the
            // 1 px dividers added after each transaction row.
            tv.setLayoutParams(new LinearLayout.LayoutParams(-1, 2));
            this.activity.historyContainer.addView(tv);
            col1.setText(this.activity.getString(R.string.purchaseHistory_transactionDate));
            col2.setText(this.activity.getString(R.string.purchaseHistory_transactionPoints));
            col3.setText(this.activity.getString(R.string.purchaseHistory_transactionLocation));
            this.activity.historyContainer.addView(headerView);
            View line2 = new View(this.activity);
            line2.setBackgroundColor(this.activity.getResources().getColor(R.color.colorDivider));
            line2.setLayoutParams(new LinearLayout.LayoutParams(-1, 2));
            this.activity.historyContainer.addView(line2);
            // The header and its two dividers are added even when the list is empty, before the
            // empty-history error is shown.
            if (list.size() > 0) {
                int defaultTextColor2 = e0.a_2.b(this.activity, R.color.textColorPrimary);
                for (Transaction history : list) {
                    View transactionRow = this.activity.getLayoutInflater().inflate(R.layout.loyalty_view_item_transaction_history, null, false);
                    View rowView = transactionRow.findViewById(R.id.rowView);
                    transactionRow.findViewById(R.id.historyRowColorTag);
                    TextView col12 = (TextView) transactionRow.findViewById(R.id.historyColumnOne);
                    TextView col22 = (TextView) transactionRow.findViewById(R.id.historyColumnTwo);
                    TextView col32 = (TextView) transactionRow.findViewById(R.id.historyColumnThree);
                    // Only the date and points columns get this text colour; the location column
                    // keeps the colour from the layout.
                    col12.setTextColor(defaultTextColor2);
                    col22.setTextColor(defaultTextColor2);
                    transactionRow.setBackgroundResource(android.R.color.transparent);
                    // A transaction without a parsed date shows an empty date cell instead of
                    // failing.
                    if (history.getParsedDateTime() != null) {
                        str = DateUtils.formatSimpleDate(history.getParsedDateTime());
                    } else {
                        str = "";
                    }
                    col12.setText(str);
                    history.getTransactionType();
                    // Shows only the first point adjustment, truncated to int. An empty adjustment
                    // list shows an empty cell.
                    col22.setText(history.getPointAdjustments().isEmpty() ? "" : String.valueOf((int) history.getPointAdjustments().get(0).getAdjustmentValue()));
                    col32.setText(history.getOutletName());
                    // The listener is set on rowView inside the row, so only that view reacts to
                    // taps, and it opens the detail screen for this transaction.
                    rowView.setOnClickListener(new HistoryItemClickListener(this, history));
                    this.activity.historyContainer.addView(transactionRow);
                    View lineItem = new View(this.activity);
                    lineItem.setBackgroundColor(this.activity.getResources().getColor(R.color.colorDivider));
                    lineItem.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                    this.activity.historyContainer.addView(lineItem);
                }
                // The loader and error view are hidden only after all rows are added, and only for
                // a non-empty list.
                this.activity.loaderView.setVisibility(View.GONE);
                this.activity.errorRetryView.hide();
                this.activity.contentContainer.setVisibility(View.VISIBLE);
            } else if (!this.activity.isFinishing()) {
                PurchaseHistoryListActivity purchaseHistoryListActivity = this.activity;
                PurchaseHistoryListActivity.showError(purchaseHistoryListActivity, purchaseHistoryListActivity.getString(R.string.error_purchaseHistory_empty));
            }
            // Runs for both empty and non-empty lists.
            this.activity.swipeRefreshLayout.setRefreshing(false);
        }
    }

    public PurchaseHistoryResponseListener(PurchaseHistoryListActivity purchaseHistoryListActivity) {
        this.activity = purchaseHistoryListActivity;
    }
}
