/*
 * Volley success callback that fills the transaction history screen's contentContainer with one
 * row per Order, each showing the sales date, the formatted grand total and a status, followed by
 * a 1 px divider. The loading view is hidden and pull-to-refresh is enabled before the response is
 * checked, so this happens even for a null response. A non-empty list reveals scrollContainer, and
 * an empty one shows an empty-history error plus a toast. Tapping a row opens that order's detail
 * screen through TransactionClickListener.
 */
package history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.format.DateUtils;
import app.format.NumberFormatUtils;
import orders.Order;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.history.TransactionHistoryActivity;

import java.util.List;
import java.util.Objects;

public final class TransactionResponseListener implements com.android.volley.Response.Listener {
    public final TransactionHistoryActivity activity;

    public final void onResponse(Object response) {
        String str;
        List<Order> list = (List) response;
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.swipeRefreshLayout.setEnabled(true);
        // For a null response nothing else runs, so the refresh spinner is not stopped.
        if (list != null) {
            if (list.size() > 0) {
                // All three columns share this colour, which is read once before the loop.
                int defaultTextColor = this.activity.getResources().getColor(R.color.textColorPrimary);
                for (Order order : list) {
                    View transactionRow = this.activity.getLayoutInflater().inflate(R.layout.loyalty_view_item_transaction_history, null, false);
                    transactionRow.findViewById(R.id.historyRowColorTag);
                    TextView col1 = (TextView) transactionRow.findViewById(R.id.historyColumnOne);
                    TextView col2 = (TextView) transactionRow.findViewById(R.id.historyColumnTwo);
                    TextView col3 = (TextView) transactionRow.findViewById(R.id.historyColumnThree);
                    col1.setTextColor(defaultTextColor);
                    col2.setTextColor(defaultTextColor);
                    col3.setTextColor(defaultTextColor);
                    Objects.requireNonNull(this.activity);
                    transactionRow.setBackgroundResource(R.color.white);
                    // An order without a parsed sales date shows an empty date cell.
                    if (order.getParsedSalesDate() != null) {
                        str = DateUtils.formatSimpleDate(order.getParsedSalesDate());
                    } else {
                        str = "";
                    }
                    col1.setText(str);
                    col2.setText(NumberFormatUtils.formatAmount(order.getGrandTotal()));
                    // Column three shows the payment status only when it is exactly "Pending", and
                    // otherwise the order status or an empty string. Payment "Pending" with status
                    // "Completed" shows "Pending", payment "Paid" with status "Completed" shows
                    // "Completed", and a null status shows "".
                    if (order.getPaymentStatus() != null) {
                        if (order.getPaymentStatus().equals("Pending")) {
                            col3.setText(order.getPaymentStatus());
                        } else {
                            col3.setText(order.getStatus() != null ? order.getStatus() : "");
                        }
                    } else {
                        col3.setText(order.getStatus() != null ? order.getStatus() : "");
                    }
                    // Each row gets its own listener holding this order, so a tap opens that
                    // order's detail.
                    transactionRow.findViewById(R.id.rowView).setOnClickListener(new TransactionClickListener(this, order));
                    this.activity.contentContainer.addView(transactionRow);
                    View view = new View(this.activity);
                    view.setBackgroundColor(this.activity.getResources().getColor(R.color.colorDivider));
                    view.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                    this.activity.contentContainer.addView(view);
                }
                this.activity.scrollContainer.setVisibility(View.VISIBLE);
            } else if (!this.activity.isFinishing()) {
                TransactionHistoryActivity transactionHistoryActivity = this.activity;
                TransactionHistoryActivity.showError(transactionHistoryActivity, transactionHistoryActivity.getString(R.string.error_purchaseHistory_empty));
                // The empty case shows both the showError message and a fixed English toast.
                Toast.makeText(this.activity, "You have no transaction history", Toast.LENGTH_SHORT).show();
            }
            // Runs for both empty and non-empty lists, but not for a null response.
            this.activity.swipeRefreshLayout.setRefreshing(false);
        }
    }

    public TransactionResponseListener(TransactionHistoryActivity transactionHistoryActivity) {
        this.activity = transactionHistoryActivity;
    }
}
