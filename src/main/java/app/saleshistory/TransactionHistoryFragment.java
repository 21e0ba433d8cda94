/*
 * Shows a member's transaction history as a scrolling list, either for one membership card or for
 * all of the member's transactions, chosen once from the fragment arguments in onCreate.
 * onViewCreated binds the views and starts the first load, and a swipe-to-refresh or the error
 * view's retry click reruns the same load. Each load calls a remote API whose success callback
 * sorts the list newest first and hands it to TransactionAdapter, while failures and empty results
 * go to showError. The view fields are shared by these callbacks, so no load may start before
 * onViewCreated has bound them.
 */
package app.saleshistory;

import app.network.VolleyUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obtevia.llaollao.R;
import com.obtevia.widget.ErrorRetryView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.format.DateUtils;
import app.format.NumberFormatUtils;
import app.loyalty2.Transaction;
import app.session.AppConfig;
import history2.MemberHistoryApi;
import loyalty.api.LoyaltyTransactionApi;

public class TransactionHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public Context context;

    public SwipeRefreshLayout swipeRefreshLayout;
    public ErrorRetryView errorRetryView;
    public ContentLoadingProgressBar loadingIcon;
    public RecyclerView recyclerView;
    public TransactionAdapter historyAdapter;
    public String membershipCardNumber;
    public boolean useSpecificCard;

    /**
     * Keeps the context only when the fragment has a host activity; both load methods pass this
     * field to the API calls and to AppConfig.loadConfig.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            this.context = context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments useSpecificCard stays false and membershipCardNumber stays null, so
        // the fragment loads all history.
        Bundle args = getArguments();
        if (args != null) {
            membershipCardNumber = args.getString("ARG_MEMBERSHIP_CARD_NUMBER");
            useSpecificCard = args.getBoolean("ARG_USE_SPECIFIC_CARD");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loyalty_fragment_membership_transaction_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        errorRetryView = view.findViewById(R.id.errorRetryView);
        loadingIcon = view.findViewById(R.id.loadingIcon);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager lm = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        // The adapter starts with an empty list, so the list draws no rows until a load succeeds.
        historyAdapter = new TransactionAdapter();
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(historyAdapter);
        k_2 itemDecoration = new k_2(recyclerView.getContext(), lm.F);
        recyclerView.g(itemDecoration);

        // setup list view header
        View header = view.findViewById(R.id.headerSalesHistory);
        // The header labels are recoloured in code: accent background, with inverse accent text on
        // all three labels.
        int color = getResources().getColor(R.color.textColorAccentInverse);
        TextView dateLabel = header.findViewById(R.id.headerDateLabel);
        TextView amountLabel = header.findViewById(R.id.headerAmountLabel);
        TextView statusLabel = header.findViewById(R.id.headerPaymentStatusLabel);
        header.setBackgroundResource(R.color.colorAccent);
        dateLabel.setTextColor(color);
        amountLabel.setTextColor(color);
        statusLabel.setTextColor(color);

        // The first load runs only after every view field above is bound, because the load
        // callbacks use them.
        if (useSpecificCard) {
            loadHistoryForCard(membershipCardNumber);
        } else {
            loadAllHistory();
        }
    }

    @Override
    public void onRefresh() {
        // The refresh gesture stays disabled while the request runs; the success callback or
        // showError turns it back on and stops the spinner, so repeated pulls cannot stack up
        // requests.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setRefreshing(true);

        if (useSpecificCard) {
            loadHistoryForCard(membershipCardNumber);
        } else {
            loadAllHistory();
        }
    }

    /**
     * Requests every transaction of the member with no card filter; the card path is
     * loadHistoryForCard, whose callbacks behave the same way.
     */
    public final void loadAllHistory() {
        loadingIcon.b();
        errorRetryView.hide();

        MemberHistoryApi.getMemberTransactions(context, AppConfig.loadConfig(context),
                new Response.Listener<List<Transaction>>() {
                    @Override
                    public void onResponse(List<Transaction> response) {
                        loadingIcon.a();
                        swipeRefreshLayout.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                        // A null response only resets the loading state; the list and the error
                        // view keep whatever they showed before.
                        if (response != null) {
                            if (response.isEmpty()) {
                                recyclerView.setVisibility(View.GONE);
                                // An empty result goes through the error view with the
                                // empty-history text, which also sets up the retry click.
                                showError(TransactionHistoryFragment.this, getString(R.string.error_purchaseHistory_empty));
                            } else {
                                // Sorting oldest first with undated entries last, then reversing,
                                // gives newest first with undated entries on top: times 10, 30 and
                                // one missing sort to 10, 30, missing and display as missing, 30,
                                // 10.
                                Collections.sort(response, new ReceiptKeyComparator());
                                Collections.reverse(response);
                                recyclerView.setVisibility(View.VISIBLE);
                                // The adapter holds the response list itself, not a copy, and then
                                // redraws all rows.
                                historyAdapter.items = response;
                                historyAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError ex) {
                        loadingIcon.a();
                        // The Volley error becomes display text through
                        // VolleyUtils.getErrorMessage; showError also restores the swipe state
                        // that onRefresh disabled.
                        String errorMsg = VolleyUtils.getErrorMessage(ex);
                        showError(TransactionHistoryFragment.this, errorMsg);
                    }
                },
                this
        );
    }

    /**
     * Same flow as loadAllHistory, but filtered to one card through LoyaltyTransactionApi; any
     * change to the response handling has to be made in both methods.
     */
    public final void loadHistoryForCard(String cardNumber) {
        loadingIcon.b();
        errorRetryView.hide();

        LoyaltyTransactionApi.getMemberCardTransactions(context, AppConfig.loadConfig(context), cardNumber,
                new Response.Listener<List<Transaction>>() {
                    @Override
                    public void onResponse(List<Transaction> response) {
                        loadingIcon.a();
                        swipeRefreshLayout.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                        if (response != null) {
                            if (response.isEmpty()) {
                                recyclerView.setVisibility(View.GONE);
                                showError(TransactionHistoryFragment.this, getString(R.string.error_purchaseHistory_empty));
                            } else {
                                Collections.sort(response, new ReceiptKeyComparator());
                                Collections.reverse(response);
                                recyclerView.setVisibility(View.VISIBLE);
                                historyAdapter.items = response;
                                historyAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError ex) {
                        loadingIcon.a();
                        String errorMsg = VolleyUtils.getErrorMessage(ex);
                        showError(TransactionHistoryFragment.this, errorMsg);
                    }
                },
                this
        );
    }

    /**
     * Switches the fragment to its error state: the list is hidden, the message is shown and the
     * swipe gesture is re-enabled. Each call sets a fresh HistoryRetryListener in place of any
     * earlier click listener, and its click repeats whichever load useSpecificCard selects.
     */
    public static void showError(TransactionHistoryFragment fragment, String msg) {
        fragment.swipeRefreshLayout.setEnabled(true);
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.errorRetryView.setVisibility(View.VISIBLE);
        fragment.errorRetryView.setErrorDescription(msg);
        fragment.errorRetryView.setOnClickListener(new HistoryRetryListener(fragment));
    }

    /**
     * Row holder for one transaction; it registers itself as the row's click listener.
     */
    public final class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView dateLabel;
        public TextView amountLabel;
        public TextView statusLabel;

        public TransactionViewHolder(View itemView) {
            super(itemView);

            dateLabel = itemView.findViewById(R.id.salesHistoryDateLabel);
            amountLabel = itemView.findViewById(R.id.salesHistoryAmountLabel);
            statusLabel = itemView.findViewById(R.id.salesHistoryStatusLabel);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // row clicks have no action
        }
    }

    public final class TransactionAdapter extends RecyclerView.Adapter {
        public List<Transaction> items;

        public TransactionAdapter() {
            items = new ArrayList<>();
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the row layout id as the view type, which onCreateViewHolder inflates
            // directly, so every row uses that single layout.
            return R.layout.loyalty_view_item_sales_history;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder returns a TransactionViewHolder for every
            // view type.
            TransactionViewHolder vh = (TransactionViewHolder) holder;
            Transaction model = items.get(position);

            // A null entry is skipped entirely, so a recycled row keeps the text it showed before.
            if (model != null) {
                // Undated transactions show an empty date label; dated ones go through
                // DateUtils.formatSimpleDate.
                String dateTime = model.getParsedDateTime() != null
                        ? DateUtils.formatSimpleDate(model.getParsedDateTime())
                        : "";
                vh.dateLabel.setText(dateTime);
                vh.amountLabel.setText(NumberFormatUtils.formatAmount(model.getTransactionAmount()));
                vh.statusLabel.setText(model.getTransactionType() != null
                        ? model.getTransactionType().toString()
                        : "");


                // The credit type is upper-cased before comparing, so "stamp" also counts as
                // STAMP. A null credit type counts as not STAMP.
                String credit = model.getCreditType() != null ? model.getCreditType().toUpperCase() : "";

                // Stamp transactions show the amount as points and the credit type as written in
                // the data, so a credit type of stamp displays in lower case even though it
                // matched STAMP.
                if (credit.equals("STAMP")) {
                    vh.amountLabel.setText(NumberFormatUtils.formatPoints(model.getTransactionAmount()));
                    vh.statusLabel.setText(model.getCreditType());
                }
                else {
                    // Other transactions show the amount as money with an RM prefix and the
                    // transaction type as status, or a dash when the type is null; these texts
                    // replace the ones set just above.
                    vh.amountLabel.setText(String.format("RM %s", NumberFormatUtils.formatAmount(model.getTransactionAmount())));
                    vh.statusLabel.setText(model.getTransactionType() != null
                            ? model.getTransactionType().toString()
                            : "-");
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType carries the layout resource id from getItemViewType.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new TransactionViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // The item count follows the list last assigned by a load; before that it is zero.
            return items.size();
        }
    }
}
