/*
 * Shows one loyalty transaction fetched by its sales history id, passed in through start() and
 * read back in onCreate. onCreate binds the views, sets up the product list and calls loadDetail,
 * which sends one MemberHistoryApi request. The success callback fills the text views, the adapter
 * and the receipt and help buttons, and the error callback shows the retry view instead. onStop
 * cancels requests queued under this activity, and onRestart calls loadDetail again only when
 * transactionDetail is still null, so a load cut off by stopping is resumed on return.
 */
package com.obtevia.loyalty.history;

import app.network.ApiRequestQueue;
import app.network.VolleyUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.llaollao.R;
import com.obtevia.widget.ErrorRetryView;

import history.ComingSoonClickListener;
import history.DetailRefreshClickListener;
import history.ReceiptClickListener;

import history2.MemberHistoryApi;

import java.util.ArrayList;
import java.util.List;

import app.format.DateUtils;
import app.format.NumberFormatUtils;
import app.session.AppConfig;
import app.ui.adapters.TransactionListAdapter;
import orders.Order;
import orders.OrderItem;
import logging.NativeLibLoader;

/**
 * Details view for given transaction history.
 */
public class TransactionHistoryDetailActivity extends AppCompatActivity {
    public static final String TAG = NativeLibLoader.createTag("TransactionHistoryDetailActivity");
    public Button receiptButton;
    public ImageButton helpButton;
    public TextView outletNameView;
    public TextView dateView;
    public TextView pointsEarnedView;
    public TextView quantityView;
    public TextView orderStatusView;
    public TextView trackingNumberView;
    public TextView salesNumberView;
    public TextView roundingView;
    public TextView taxView;
    public TextView grandTotalView;

    public ErrorRetryView errorRetryView;
    public ContentLoadingProgressBar loadingView;

    public RecyclerView recyclerView;
    /**
     * Holds the order lines of the current transaction; loadDetail replaces its items list on
     * every successful load.
     */
    public TransactionListAdapter adapter;

    /**
     * Read once from the intent extras in onCreate and sent with every detail request.
     */
    public String salesHistoryId;
    /**
     * Stays null until a request delivers a non-null transaction, and onRestart uses that null as
     * its signal to reload.
     */
    public Order transactionDetail;

    @SuppressWarnings("SameParameterValue")
    public static void start(final Context context, final String salesHistoryId) {
        final Intent intent = new Intent(context, TransactionHistoryDetailActivity.class);
        intent.putExtra("EXTRA_SALES_HISTORY_ID", salesHistoryId);
        context.startActivity(intent);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The activity passed here matches the last argument loadDetail gives the API call, so an
        // unfinished detail load is dropped when the screen stops.
        ApiRequestQueue.getSharedInstance().cancelAll(this); //cancel all requests
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // reload when the detail request was cancelled before it delivered a transaction
        if (transactionDetail == null) {
            loadDetail();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loyalty_activity_transaction_history_detail);

        final Bundle arguments = getIntent().getExtras();
        // With no extras the activity is finished and salesHistoryId stays null; the rest of
        // onCreate still runs.
        if (arguments == null) {
            finish();
        } else {
            salesHistoryId = arguments.getString("EXTRA_SALES_HISTORY_ID");
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
            getSupportActionBar().u("Transaction History Detail");
        }

        receiptButton = (Button) findViewById(R.id.btnReceipt);
        helpButton = (ImageButton) findViewById(R.id.btnHelp);
        outletNameView = (TextView) findViewById(R.id.transactionHistoryDetailOutletName);
        dateView = (TextView) findViewById(R.id.transactionHistoryDetailDate);
        pointsEarnedView = (TextView) findViewById(R.id.transactionHistoryPointsEarned);
        quantityView = (TextView) findViewById(R.id.transactionHistoryDetailQuantity);
        errorRetryView = (ErrorRetryView) findViewById(R.id.errorRetryView);
        loadingView = (ContentLoadingProgressBar) findViewById(R.id.loadingIcon);
        recyclerView = findViewById(R.id.transactionHistoryDetailRecyclerView);

        orderStatusView = findViewById(R.id.transactionHistoryOrderStatus);
        trackingNumberView = findViewById(R.id.transactionHistoryTrackingNumber);
        salesNumberView = findViewById(R.id.transactionHistorySalesNumber);
        roundingView = findViewById(R.id.transactionHistoryDetailRounding);
        taxView = findViewById(R.id.transactionHistoryDetailTax);
        grandTotalView = findViewById(R.id.transactionHistoryDetailGrandTotal);

        //set up adapter
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new TransactionListAdapter();
        recyclerView.setAdapter(adapter);

        //Set new view visibility
        findViewById(R.id.transactionHistoryPointsEarnedContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.transactionHistoryOrderStatusContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.transactionHistoryTrackingNumberContainer).setVisibility(View.VISIBLE);

        //hide sales number view
        findViewById(R.id.transactionHistorySalesNumberContainer).setVisibility(View.GONE);

        // The first load runs here; onRestart and the error view's listener lead back to this same
        // method.
        loadDetail();
    }

    public final void loadDetail() {
        // Shows the spinner and clears any earlier error before each attempt; both callbacks hide
        // the spinner again.
        loadingView.setVisibility(View.VISIBLE);
        errorRetryView.hide();
        MemberHistoryApi.getTransactionHistory(this, AppConfig.loadConfig(this), salesHistoryId, (transaction) -> {
            loadingView.setVisibility(View.GONE);
            // A null transaction hides only the spinner and leaves every view as it was, with no
            // error shown.
            if (transaction != null) {
                transactionDetail = transaction;
                outletNameView.setText(transaction.getSalesLocation());

                if (dateView != null) {
                    // A missing parsed date prints a dash instead of a formatted date.
                    final String strDate = (transactionDetail.getParsedSalesDate() != null) ? DateUtils.formatSimpleDate(transactionDetail.getParsedSalesDate()) : "-";
                    dateView.setText(strDate);
                }

                pointsEarnedView.setText(NumberFormatUtils.formatPoints(transactionDetail.getTotalPointAdjustment()));
                //when payment is pending, show n/a
                if (transactionDetail.getPaymentStatus().equals("Pending")) {
                    pointsEarnedView.setText("n/a");
                }

                orderStatusView.setText(!TextUtils.isEmpty(transactionDetail.getOrderStatus()) ? transactionDetail.getOrderStatus() : "n/a");
                trackingNumberView.setText(!TextUtils.isEmpty(transactionDetail.getTrackingNumber()) ? transactionDetail.getTrackingNumber() : "n/a");
                salesNumberView.setText(!TextUtils.isEmpty(String.valueOf(transactionDetail.getOrderId())) ? String.valueOf(transactionDetail.getOrderId()) : "n/a");
                quantityView.setText(String.valueOf(transactionDetail.getQuantity()));
                // Each amount is the formatAmount output after the prefix RM and a space, so an
                // output of 12.50 reads RM 12.50.
                taxView.setText(String.format("RM %s", NumberFormatUtils.formatAmount(transactionDetail.getGstTaxAmount())));
                roundingView.setText(String.format("RM %s", NumberFormatUtils.formatAmount(transactionDetail.getRounding())));
                grandTotalView.setText(String.format("RM %s", NumberFormatUtils.formatAmount(transactionDetail.getGrandTotal())));

                List<OrderItem> products = transactionDetail.getProductList();
                // A null product list becomes an empty list, so the adapter never holds null.
                adapter.items = products == null ? new ArrayList<>() : products;
                // Needed because items is assigned directly, and the adapter is not otherwise told
                // that its data changed.
                adapter.notifyDataSetChanged();

                // hide receipt and help buttons while payment is pending
                if (transactionDetail.getPaymentStatus().equals("Pending")) {
                    receiptButton.setVisibility(View.GONE);
                    helpButton.setVisibility(View.GONE);
                }

                // hide receipt and help buttons where there is no digital copy url
                if (transactionDetail.getDigitalCopyUrl() == null) {
                    receiptButton.setVisibility(View.GONE);
                    helpButton.setVisibility(View.GONE);
                } else {
                    // The configured base URL is loaded again here, not reused from the request
                    // call.
                    if (transactionDetail.getDigitalCopyUrl().contains(AppConfig.loadConfig(this).baseUrl)) {
                        receiptButton.setVisibility(View.VISIBLE);
                        helpButton.setVisibility(View.VISIBLE);

                        // set button listeners
                        receiptButton.setOnClickListener(new ReceiptClickListener(this));
                        helpButton.setOnClickListener(new ComingSoonClickListener(this));
                    }
                }
            }
        }, error -> {
            loadingView.setVisibility(View.GONE);
            // The Volley error is turned into the text shown on the retry view.
            final String message = VolleyUtils.getErrorMessage(error);

            errorRetryView.setVisibility(View.VISIBLE);
            errorRetryView.setErrorDescription(message);
            // Clicks on the error view go to a DetailRefreshClickListener that holds this
            // activity.
            errorRetryView.setOnClickListener(new DetailRefreshClickListener(this));
        }, this);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // The up arrow closes the screen directly instead of going through onBackPressed.
        if (item.getItemId() == android.R.id.home) { //back
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
