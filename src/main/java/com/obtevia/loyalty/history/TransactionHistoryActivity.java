/*
 * Shows either sales or membership transaction history in a three-column table. The HistoryType
 * passed as a serializable extra picks which one. onCreate styles the header row and fixes the
 * first two column titles. loadHistory then chooses the API call, action bar title and third
 * column title from historyType. The listener classes receive this activity and report failures
 * through the static showError. onStop cancels requests passed this activity, onRestart reloads if
 * the loader is still visible, and onRefresh clears the rows before reloading.
 */
package com.obtevia.loyalty.history;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtevia.llaollao.R;
import com.obtevia.widget.ErrorRetryView;

import history.BackClickListener;
import history.RetryClickListener2;
import history.TransactionErrorListener;
import history.TransactionHistoryErrorListener;
import history.TransactionHistoryResponseListener;
import history.TransactionResponseListener;
import history2.MemberHistoryApi;
import com.android.volley.RequestQueue;
import app.network.ApiRequestQueue;
import app.session.AppAccount;
import app.session.AppConfig;

/**
 * Screen rendering the transaction history for a given {@link HistoryType}
 */
public class TransactionHistoryActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    public SwipeRefreshLayout swipeRefreshLayout;
    public ContentLoadingProgressBar loadingView;
    public ErrorRetryView errorRetryView;
    public TextView thirdColumnHeader;
    public NestedScrollView scrollContainer;
    public TableLayout contentContainer;
    public HistoryType historyType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loyalty_activity_transaction_history_test);

        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
            getSupportActionBar().t(R.string.transaction_history_title);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // Extras that exist but lack ARG_HISTORY_TYPE leave historyType null, and the switch
            // in loadHistory then throws NullPointerException.
            throw new IllegalStateException("HistoryType should be declared and passed into this activity");
        }

        historyType = (HistoryType) bundle.getSerializable("ARG_HISTORY_TYPE");
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        errorRetryView = (ErrorRetryView) findViewById(R.id.errorRetryView);
        loadingView = (ContentLoadingProgressBar) findViewById(R.id.loadingIcon);
        swipeRefreshLayout.setOnRefreshListener(this);
        scrollContainer = (NestedScrollView) findViewById(R.id.historyScrollContainer);
        contentContainer = (TableLayout) findViewById(R.id.historyContentContainer);

        View headerContainer = findViewById(R.id.headerHistoryContainer);
        // One header color applied to all three column titles over the accent background.
        int textColor = getResources().getColor(R.color.salesTextColorHeader);

        TextView firstColumnHeader = (TextView) headerContainer.findViewById(R.id.headerHistoryColumnOne);
        TextView secondColumnHeader = (TextView) headerContainer.findViewById(R.id.headerHistoryColumnTwo);
        // Kept in a field because its title depends on historyType and is only set inside
        // loadHistory.
        thirdColumnHeader = (TextView) headerContainer.findViewById(R.id.headerHistoryColumnThree);
        headerContainer.setBackgroundResource(R.color.colorAccent);
        firstColumnHeader.setTextColor(textColor);
        secondColumnHeader.setTextColor(textColor);
        thirdColumnHeader.setTextColor(textColor);
        firstColumnHeader.setText("Date");
        secondColumnHeader.setText("Amount");


        loadHistory();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        RequestQueue requestQueue = ApiRequestQueue.getSharedInstance();
        requestQueue.cancelAll(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A visible loader means onStop cancelled the request before it finished, so the rows are
        // cleared and reloaded.
        if (loadingView.getVisibility() == View.VISIBLE) {
            contentContainer.removeAllViews();
            loadHistory();
        }
    }

    public final void loadHistory() {
        loadingView.setVisibility(View.VISIBLE);
        scrollContainer.setVisibility(View.GONE);
        // The scroll container is hidden before the sign-in check, so the sign-in branch needs no
        // extra hiding.
        errorRetryView.hide();

        if (AppAccount.loadUser(this) == null) {
            loadingView.setVisibility(View.GONE);
            errorRetryView.setVisibility(View.VISIBLE);
            errorRetryView.setErrorDescription(getString(R.string.volley_error_signInRequired));
            errorRetryView.setRetryText(getString(R.string.account_signIn_action));
            // No request is made without a stored user; the prompt is wired to a BackClickListener
            // rather than a retry.
            errorRetryView.setOnClickListener(new BackClickListener(this));
            return;
        }

        // Each case disables swipe refresh before its request so a pull cannot start a second
        // load.
        switch (historyType) {
            case SALES_HISTORY: {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().u("Sales History");
                }
                swipeRefreshLayout.setEnabled(false);
                MemberHistoryApi.getSimplifiedHistory(this, AppConfig.loadConfig(this),
                        new TransactionResponseListener(this),
                        new TransactionErrorListener(this), this
                );
                // Set after the async request is queued; the text shows before any response
                // arrives.
                thirdColumnHeader.setText("Payment Status");
            }
            break;
            case MEMBERSHIP_HISTORY: {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().u("Membership History");
                }
                swipeRefreshLayout.setEnabled(false);
                MemberHistoryApi.getMemberTransactions(this, AppConfig.loadConfig(this),
                        new TransactionHistoryResponseListener(this),
                        new TransactionHistoryErrorListener(this), this
                );
                thirdColumnHeader.setText("Transaction Type");
            }
            break;
            // Not taken with the two current constants; a new HistoryType would leave the loader
            // showing with no request made.
            default: {
                // Do nothing
            }
        }
    }

    /**
     * Does not set retry text or hide the scroll container, since loadHistory already hid it.
     */
    public static void showError(TransactionHistoryActivity activity, String message) {
        activity.loadingView.setVisibility(View.GONE);
        activity.errorRetryView.setVisibility(View.VISIBLE);
        activity.errorRetryView.setErrorDescription(message);
        activity.errorRetryView.setOnClickListener(new RetryClickListener2(activity));
    }

    @Override
    public final void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        // Clears the old rows so reloaded results replace them instead of being added after them.
        contentContainer.removeAllViews();
        loadHistory();
    }

    /**
     * Enums are Serializable, which is why it can travel through getSerializable in the intent
     * extras.
     */
    public enum HistoryType {
        SALES_HISTORY,
        MEMBERSHIP_HISTORY
    }
}
