/*
 * Shows the products and totals of one purchase. The purchase arrives as JSON in the
 * PURCHASE_HISTORY extra, is parsed with Gson into a Transaction, and is posted to the loyalty
 * transaction API. The response fills the header text views and the product list adapter. On
 * failure the list is hidden and the retry view is shown. The activity is passed to the API call,
 * and onStop cancels by that same object on the shared queue.
 */
package com.obtevia.loyalty.history;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obtevia.llaollao.R;
import com.obtevia.widget.ErrorRetryView;

import app.format.DateUtils;
import app.format.NumberFormatUtils;
import history.DetailRetryListener;
import history.HistoryDetailAdapter;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import logging.NativeLibLoader;
import loyalty.api.LoyaltyTransactionApi;
import app.network.ApiRequestQueue;
import app.network.VolleyUtils;
import app.loyalty2.Product;
import app.loyalty2.Transaction;
import app.session.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the list of products under a particular purchase history
 *
 * @see Transaction
 */
@Deprecated
public class PurchaseHistoryDetailActivity extends AppCompatActivity {

    static {
        // Runs once when the class is initialised, before onCreate of any instance.
        NativeLibLoader.load("PurchaseHistoryDetailActivity");
    }

    public Transaction purchaseHistory;
    public TextView outletNameView;
    public TextView dateView;
    public TextView totalQuantityView;
    public TextView grandTotalView;
    public ContentLoadingProgressBar loadingView;
    public ErrorRetryView errorRetryView;
    public RecyclerView recyclerView;
    public HistoryDetailAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loyalty_activity_purchase_history_detail);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
        } else {
            String data = bundle.getString("PURCHASE_HISTORY");
            purchaseHistory = new Gson().fromJson(data, Transaction.class);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
            getSupportActionBar().u("Purchase History Detail");
        }

        outletNameView = (TextView) findViewById(R.id.history_detail_outletName);
        dateView = (TextView) findViewById(R.id.history_detail_date);
        totalQuantityView = (TextView) findViewById(R.id.history_detail_totalQuantity);
        grandTotalView = (TextView) findViewById(R.id.history_detail_grandTotal);

        errorRetryView = (ErrorRetryView) findViewById(R.id.errorRetryView);
        loadingView = (ContentLoadingProgressBar) findViewById(R.id.loadingIcon);

        recyclerView = (RecyclerView) findViewById(R.id.historyDetailRecyclerView);
        // Vertical and not reversed, so products appear in the order the response lists them.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new HistoryDetailAdapter();
        recyclerView.setAdapter(adapter);

        // Must run after every view is bound, because both callbacks write to those views.
        loadPurchaseHistory(purchaseHistory);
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
        // cancelAll(Object) matches requests by tag; the activity is the last argument of the API
        // call, so a pending request is dropped when the screen stops.
        requestQueue.cancelAll(this);
    }

    public final void loadPurchaseHistory(Transaction history) {
        // Resets the error state so a retry starts from the loading spinner.
        errorRetryView.hide();
        loadingView.setVisibility(View.VISIBLE);

        LoyaltyTransactionApi.postTransaction(this, AppConfig.loadConfig(this), history, new Response.Listener() {
            @Override
            public final void onResponse(Object result) {
                Transaction response = (Transaction) result;
                loadingView.setVisibility(View.GONE);
                // A null response only hides the spinner and leaves the list and texts as they
                // were.
                if (response == null) {
                    return;
                }

                List<Product> products = response.getProducts();
                // A missing product list becomes an empty one, so the adapter never holds null.
                adapter.items = products == null ? new ArrayList<>() : products;
                adapter.notifyDataSetChanged();

                outletNameView.setText(response.getOutletName());
                dateView.setText(DateUtils.formatSimpleDate(response.getParsedDateTime()));
                // The int cast drops any fractional part, e.g. 2.9 is shown as 2.
                totalQuantityView.setText(String.valueOf((int) response.getTotalQuantity()));
                // Prefixes whatever formatDecimal returns, e.g. 12.50 is shown as "RM 12.50".
                grandTotalView.setText(String.format("RM %s", NumberFormatUtils.formatDecimal(response.getGrandTotal())));
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                loadingView.setVisibility(View.GONE);
                String message = VolleyUtils.getErrorMessage(error);
                errorRetryView.setErrorDescription(message);
                errorRetryView.setOnClickListener(new DetailRetryListener(PurchaseHistoryDetailActivity.this));
                errorRetryView.setVisibility(View.VISIBLE);
                // Hides the list so the error view is the only content shown.
                recyclerView.setVisibility(View.GONE);
            }
        }, this);
    }
}
