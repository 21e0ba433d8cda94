/*
 * Lists purchase history from the loyalty transaction API in a table, with pull-to-refresh, a
 * loader and an error view. loadHistory resets the views, then either shows a sign-in prompt when
 * no user is stored or starts the request. The request's response and error listeners receive this
 * activity; errors come back through the static showError. onStop cancels requests passed this
 * activity, and onRestart reloads only if the loader was still showing.
 */
package com.obtevia.loyalty.history;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtevia.llaollao.R;
import com.obtevia.widget.ErrorRetryView;

import history.FinishClickListener;
import history.PurchaseHistoryErrorListener;
import history.PurchaseHistoryResponseListener;
import history.RetryClickListener;
import com.android.volley.RequestQueue;
import loyalty.api.LoyaltyTransactionApi;
import app.network.ApiRequestQueue;
import app.session.AppAccount;
import app.session.AppConfig;

/**
 * Shows a list of products purchased through Loyalty
 */
@Deprecated
public class PurchaseHistoryListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout swipeRefreshLayout;
    public ContentLoadingProgressBar loaderView;
    public ErrorRetryView errorRetryView;
    public ScrollView contentContainer;
    public TableLayout historyContainer;
    public TextView headerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loyalty_activity_purchase_history_list);

        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
            getSupportActionBar().t(R.string.purchase_history_title);
        }

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        headerView = (TextView) findViewById(R.id.swipeRefreshHeader);
        errorRetryView = (ErrorRetryView) findViewById(R.id.errorRetryView);
        loaderView = (ContentLoadingProgressBar) findViewById(R.id.loaderView);
        contentContainer = (ScrollView) findViewById(R.id.content_container);
        historyContainer = (TableLayout) findViewById(R.id.history_container);

        swipeRefreshLayout.setOnRefreshListener(this);
        // INVISIBLE keeps the header's space until loadHistory collapses it to GONE.
        headerView.setVisibility(View.INVISIBLE);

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
        // A visible loader means the request was cancelled in onStop before it finished, so the
        // rows are cleared and the load starts over; a finished list is kept.
        if (loaderView.getVisibility() == View.VISIBLE) {
            historyContainer.removeAllViews();
            loadHistory();
        }
    }

    public final void loadHistory() {
        loaderView.setVisibility(View.VISIBLE);
        // Raises the loader above its siblings so it draws over the other views while loading.
        loaderView.bringToFront();
        contentContainer.setVisibility(View.GONE);
        errorRetryView.hide();
        headerView.setVisibility(View.GONE);

        // With no stored user no request is made, and the prompt is wired to a FinishClickListener
        // instead of a retry.
        if (AppAccount.loadUser(this) == null) {
            loaderView.setVisibility(View.GONE);
            errorRetryView.setVisibility(View.VISIBLE);
            errorRetryView.setErrorDescription(getString(R.string.volley_error_signInRequired));
            errorRetryView.setRetryText(getString(R.string.account_signIn_action));
            errorRetryView.setOnClickListener(new FinishClickListener(this));
            contentContainer.setVisibility(View.GONE);
            return;
        }

        // Disabled before the request starts, so a pull cannot trigger a second overlapping load.
        swipeRefreshLayout.setEnabled(false);
        LoyaltyTransactionApi.getTransactionHistory(this, AppConfig.loadConfig(this),
                new PurchaseHistoryResponseListener(this),
                new PurchaseHistoryErrorListener(this),
                this);
    }

    /**
     * Static and given the activity explicitly so the separate listener classes can report
     * failures; it sets retry text and a RetryClickListener, unlike the sign-in case.
     */
    public static void showError(PurchaseHistoryListActivity activity, String message) {
        activity.loaderView.setVisibility(View.GONE);
        activity.errorRetryView.setVisibility(View.VISIBLE);
        activity.errorRetryView.setErrorDescription(message);
        activity.errorRetryView.setRetryText(activity.getString(R.string.general_retry));
        activity.errorRetryView.setOnClickListener(new RetryClickListener(activity));
        activity.contentContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        // Old rows are removed first so reloaded results are not added after them.
        historyContainer.removeAllViews();
        headerView.setVisibility(View.INVISIBLE);

        loadHistory();
    }
}
