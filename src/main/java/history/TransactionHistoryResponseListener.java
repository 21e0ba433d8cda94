/*
 * Volley success callback that renders the returned transactions into the history activity. It
 * first hides the loading view and re-enables swipe refresh. An empty list then shows the
 * empty-history error and a toast. Otherwise each transaction gets an inflated row followed by a
 * divider, in reverse comparator order, and the scroll container is revealed.
 */
package history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.history.TransactionHistoryActivity;

import app.format.DateUtils;
import app.format.NumberFormatUtils;
import app.loyalty2.Transaction;

import java.util.Collections;
import java.util.List;

public final class TransactionHistoryResponseListener implements com.android.volley.Response.Listener {
    public final TransactionHistoryActivity activity;


    public TransactionHistoryResponseListener(TransactionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        List<Transaction> arrayList = (List<Transaction>) response;
        activity.loadingView.setVisibility(View.GONE);
        activity.swipeRefreshLayout.setEnabled(true);
        // A null list returns here, before the setRefreshing(false) call at the end is reached.
        if (arrayList == null) {
            return;
        }
        if (arrayList.size() <= 0) {
            if (!activity.isFinishing()) {
                TransactionHistoryActivity.showError(activity, activity.getString(R.string.error_purchaseHistory_empty));
                Toast.makeText(activity, "You have no transaction history", Toast.LENGTH_SHORT).show();
            }
        } else {

            // The colour is read once and then applied to all three text columns of every row.
            int colorToUse = activity.getResources().getColor(R.color.textColorPrimary);
            // Both calls reorder the response list in place, leaving it in the reverse of the
            // order TransactionDateComparator sorts to.
            Collections.sort(arrayList, new TransactionDateComparator());
            Collections.reverse(arrayList);
            for (Transaction transaction : arrayList) {
                // The row is inflated with a null parent and attachToRoot false, so it is added to
                // contentContainer explicitly further down.
                View inflate = activity.getLayoutInflater().inflate(R.layout.loyalty_view_item_transaction_history, (ViewGroup) null, false);
                View findViewById = inflate.findViewById(R.id.historyRowColorTag);
                TextView textView = (TextView) inflate.findViewById(R.id.historyColumnOne);
                TextView textView2 = (TextView) inflate.findViewById(R.id.historyColumnTwo);
                TextView textView3 = (TextView) inflate.findViewById(R.id.historyColumnThree);
                textView.setTextColor(colorToUse);
                textView2.setTextColor(colorToUse);
                textView3.setTextColor(colorToUse);
                inflate.setBackgroundResource(R.color.white);
                // A row without a parsed date shows "-" rather than passing null to the formatter.
                textView.setText(transaction.getParsedDateTime() != null ? DateUtils.formatSimpleDate(transaction.getParsedDateTime()) : "-");
                // Calling equalsIgnoreCase on the literal handles null, so a null credit type
                // takes the amount branch.
                if ("STAMP".equalsIgnoreCase(transaction.getCreditType())) {
                    textView2.setText(NumberFormatUtils.formatCount(transaction.getGrandTotal()));
                    textView3.setText(transaction.getCreditType());
                } else {
                    // For example, if formatAmount returns "12.50", the column reads "RM 12.50".
                    textView2.setText(String.format("RM %s", NumberFormatUtils.formatAmount(transaction.getGrandTotal())));
                    textView3.setText(transaction.getTransactionType() != null ? transaction.getTransactionType().toString() : "-");
                }
                inflate.findViewById(R.id.rowView).setOnClickListener(new NoOpClickListener());
                activity.contentContainer.addView(inflate);
                View view = new View(activity);
                view.setBackgroundColor(activity.getResources().getColor(R.color.colorDivider));
                // -1 is MATCH_PARENT width and 1 is a height of one pixel, giving a full-width
                // line after each row.
                view.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                activity.contentContainer.addView(view);
            }
            activity.scrollContainer.setVisibility(View.VISIBLE);
        }
        // Both the empty and the non-empty branch reach this line, which stops the pull-to-refresh
        // indicator.
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
