/*
 * Shows the detail of one sale, identified by the EXTRA_SALES_ID intent extra, and serves as the
 * SalesDataView handed to HistoryPresenter. onCreate binds the views, sets up the product list and
 * the top section driven by remote config, then calls loadSalesDetail. That method checks the ID
 * and session before asking the presenter to fetch with the session token. showLoading, showSales
 * and showError each switch among the progress indicator, alert view and content container so that
 * only one of them is visible. Alert buttons and session events re-enter loadSalesDetail, and
 * onDestroy disposes the presenter.
 */
package com.obtevia.loyalty2.sales.presentation.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.saleshistory2.ProductListAdapter;
import com.obtevia.design.widget.alert.AlertView;
import com.obtevia.llaollao.R;
import contract.SalesDataView;
import config.RemoteConfig;
import app.error.AppException;
import app.error.SignInRequiredException;
import format.DateFormats;
import sales2.HistoryBrowserClickListener;
import app.model.Receipt;
import app.model.Sale;
import presenter.HistoryPresenter;
import session2.UserSession;
import formatting.MoneyFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;

public class SalesHistoryDetailActivity extends BaseActivity implements SalesDataView {

  /**
   * The pattern is read from remote config once, when the class loads, with
   * DateFormats.defaultDatePattern as the fallback. Later config changes do not reach this shared
   * formatter.
   */
  public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
      RemoteConfig.get(
          ":loyalty:sales:salesHistoryDetail-topContainerDateFormat-pattern",
          DateFormats.defaultDatePattern
      )
  );
  /**
   * Created in onCreate and kept bound to the RecyclerView. showSales sets its currency and
   * products and calls notifyDataSetChanged to refresh the list.
   */
  public ProductListAdapter adapter;
  public HistoryPresenter presenter;
  /**
   * Read from the EXTRA_SALES_ID extra; if it is null or empty, loadSalesDetail reports an error
   * instead of fetching.
   */
  public String salesId;

  public LinearLayout contentContainer;
  public LinearLayout topContainer;
  public TextView outletNameView;
  public TextView dateView;
  public TextView orderNumberView;
  public TextView receiptNumberView;
  public TextView paymentStatusView;
  public Button receiptButton;
  public TextView taxAmountView;
  public TextView roundingLabel;
  public TextView roundingAmountView;
  public TextView grandTotalView;
  public TextView pointsEarnedView;
  public ContentLoadingProgressBar loadingView;
  public RecyclerView recyclerView;
  public AlertView alertView;

  @Override
  public final void showSales(Sale transaction) {

    // Each view reference is null-checked because findViewById returns null when the layout lacks
    // that id, so the remaining views are still bound.
    if (loadingView != null) {
      loadingView.setVisibility(View.GONE);
    }
    if (alertView != null) {
      alertView.setVisibility(View.GONE);
    }

    if (contentContainer != null) {
      contentContainer.setVisibility(View.VISIBLE);
    }

     /* bind data to view */
    RemoteConfig.logEvent("loyalty:sales:salesDetail:screen-viewed", transaction);

    // The top section is filled only when the same flag that showed topContainer in onCreate is
    // on; otherwise its views keep their layout contents.
    if (RemoteConfig.get(":loyalty:sales:salesHistoryDetail-topContainerVisibility", false)) {

    /* outlet name */
      if (outletNameView != null) {
        outletNameView.setText(transaction.storeCode);
      }

      /* date time */
      String dateTime = (transaction.saleDate == null) ? "-" : dateFormat.format(transaction.saleDate);
      // dateTime holds "-" when saleDate is null, because the formatter is only called on a
      // non-null date.
      if (dateView != null) {
        dateView.setText(dateTime);
      }

      if (orderNumberView != null) {
        orderNumberView.setText(getString(R.string.loyalty_sales_salesHistoryDetail_topContainer_orderNumber,
                transaction.customerName));
      }

      // This flag picks the receipt-number source: customerPhone when it is on, otherwise
      // saleNumber through String.valueOf (1042 becomes "1042"). Both go into the same string
      // resource.
      if (RemoteConfig.get(":loyalty:sales:salesHistoryDetailUseExternalSalesId-receiptNumber", false)) {
        if (receiptNumberView != null) {
          receiptNumberView.setText(getString(R.string.loyalty_sales_salesHistoryDetail_topContainer_receiptNumber,
                  transaction.customerPhone));
        }
      } else {
        if (receiptNumberView != null) {
          receiptNumberView.setText(getString(R.string.loyalty_sales_salesHistoryDetail_topContainer_receiptNumber,
                  String.valueOf(transaction.saleNumber)));
        }
      }

      if (paymentStatusView != null) {
        paymentStatusView.setText(transaction.cashierName);
      }
    }

    // The receipt button appears only when tableName has text, since TextUtils.isEmpty treats null
    // and "" alike. Its click listener receives this whole sale.
    if (TextUtils.isEmpty(transaction.tableName)) {
      if (receiptButton != null) {
        receiptButton.setVisibility(View.GONE);
      }
    } else {
      if (receiptButton != null) {
        receiptButton.setVisibility(View.VISIBLE);
        receiptButton.setOnClickListener(new HistoryBrowserClickListener(this, transaction));
      }
    }

    /* rounding charge */
    if (transaction.serviceCharge == 0.0) {
      // A serviceCharge of exactly 0.0 hides both rounding views. Any other value, negative
      // included, shows them, with notes as the first format argument and the amount as the
      // second. Both views must exist, or neither is touched.
      if (roundingLabel != null && roundingAmountView != null) {
        roundingLabel.setVisibility(View.GONE);
        roundingAmountView.setVisibility(View.GONE);
      }
    } else {
      if (roundingLabel != null && roundingAmountView != null) {
        roundingLabel.setVisibility(View.VISIBLE);
        roundingAmountView.setVisibility(View.VISIBLE);
        roundingAmountView.setText(getString(
            R.string.loyalty_sales_transactionHistoryDetailActivity_roundingsText,
            transaction.notes, transaction.serviceCharge)
        );
      }
    }

    /* grand total */
    if (transaction.subtotal == 0.0) {
      if (grandTotalView != null) {
        grandTotalView.setVisibility(View.GONE);
      }
    } else {
      if (grandTotalView != null) {
        grandTotalView.setVisibility(View.VISIBLE);
        // Prints subtotal to two decimals after notes and a space: notes "RM" with subtotal 12.5
        // gives "RM 12.50", and null or empty notes gives " 12.50" with the leading space kept.
        // String.format uses the default locale, so the decimal separator can differ.
        if (transaction.notes != null && !transaction.notes.isEmpty()) {
          grandTotalView.setText(String.format("%s %.2f",transaction.notes, transaction.subtotal));
        } else {
          grandTotalView.setText(String.format("%s %.2f","", transaction.subtotal));
        }
      }
    }

    /* tax text */
    if (transaction.discount == 0.0) {
      // Visibility of the tax line follows discount: hidden at exactly 0.0, otherwise shown with
      // notes and discount as the format arguments.
      if (taxAmountView != null) {
        taxAmountView.setVisibility(View.GONE);
      }
    } else {
      if (taxAmountView != null) {
        taxAmountView.setVisibility(View.VISIBLE);
        taxAmountView.setText(getString(
            R.string.loyalty_sales_transactionHistoryDetailActivity_taxText,
            transaction.notes, transaction.discount)
        );
      }
    }

    // Points earned come from taxAmount. Zero or a negative value hides the line; a positive value
    // is formatted by MoneyFormatter into the resource string.
    if (transaction.taxAmount <= 0.0) {
      if (this.pointsEarnedView != null) {
        this.pointsEarnedView.setVisibility(View.GONE);
      }
    } else {
      if (this.pointsEarnedView != null) {
        this.pointsEarnedView.setVisibility(View.VISIBLE);
        this.pointsEarnedView.setText(getString(
                R.string.loyalty_sales_salesHistoryDetail_bottomContainer_pointsEarned,
                MoneyFormatter.format(transaction.taxAmount)
            )
        );
      }
    }

    // transaction lines list
    if (adapter != null) {
      String currencyText = transaction.notes;
      // A null lines list becomes an empty list so the adapter never holds null products, and
      // notes is passed on as the currency text.
      List<Sale.SaleLine> salesLines = (transaction.lines == null) ? new ArrayList<>() : transaction.lines;
      adapter.currency = currencyText;
      adapter.products = salesLines;
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public final void showLoading() {
    // Only the progress indicator stays visible, so a previous alert or sale is hidden while the
    // fetch runs.
    if (loadingView != null) {
      loadingView.setVisibility(View.VISIBLE);
    }
    if (alertView != null) {
      alertView.setVisibility(View.GONE);
    }
    if (contentContainer != null) {
      contentContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public final void showError(Throwable error) {

    // Hides the progress indicator and content and shows the alert; which button it offers depends
    // on the error type.
    if (loadingView != null) {
      loadingView.setVisibility(View.GONE);
    }

    if (contentContainer != null) {
      contentContainer.setVisibility(View.GONE);
    }

    if (alertView != null) {
      alertView.setVisibility(View.VISIBLE);

      // A SignInRequiredException, such as the one loadSalesDetail passes when no session exists,
      // offers sign-in. Any other error offers a retry that calls loadSalesDetail again.
      if (error instanceof SignInRequiredException) {
        alertView.showPositive(
            error.getMessage(),
            getString(R.string.general_signIn),
                new SignInClickListener()
        );
      } else {
        alertView.showPositive(
            error.getMessage(),
            getString(R.string.loyalty_sales_salesHistoryFragment_retry),
                new RetryLoadClickListener()
        );
      }
    }
  }

  @Override
  public final void showItems(List<Receipt> transactions) {
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.loyalty_sales_activity_sales_history_detail);

    // finish() does not return from onCreate. With no extras, salesId stays null and setup
    // continues, so loadSalesDetail at the end shows the invalid-ID error as the activity closes.
    Bundle extras = getIntent().getExtras();
    if (extras == null) {
      finish();
    } else {
      salesId = extras.getString("EXTRA_SALES_ID");
    }

    // The presenter must exist before loadSalesDetail runs at the end of onCreate, and it receives
    // this activity as its view.
    presenter = new HistoryPresenter(this);

    contentContainer = findViewById(R.id.vSalesDetailContentContainer);
    topContainer = findViewById(R.id.vTopContainer);
    outletNameView = findViewById(R.id.vTransactionDetailOutletName);
    dateView = findViewById(R.id.vTransactionDetailDate);
    orderNumberView = findViewById(R.id.vTransactionDetailOrderNumber);
    receiptNumberView = findViewById(R.id.vTransactionDetailReceiptNumber);
    paymentStatusView = findViewById(R.id.vTransactionDetailPaymentStatus);
    receiptButton = findViewById(R.id.btnReceipt);
    TextView taxLabelView = findViewById(R.id.vTaxLabel);
    taxAmountView = findViewById(R.id.vTaxAmount);

    roundingLabel = findViewById(R.id.vRoundingLabel);
    roundingAmountView = findViewById(R.id.vRoundingAmount);
    grandTotalView = findViewById(R.id.transactionHistoryDetailGrandTotal);
    pointsEarnedView = findViewById(R.id.vTransactionDetailPointsEarned);
    loadingView = findViewById(R.id.loadingIcon);
    alertView = findViewById(R.id.vSalesDetailAlertView);
    recyclerView = findViewById(R.id.transactionHistoryDetailRecyclerView);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle(R.string.loyalty_sales_receiptDetailActivity_title);
    }

    // The adapter is created empty and attached before any data arrives; showSales fills it later.
    adapter = new ProductListAdapter();

    if (recyclerView != null) {
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      recyclerView.addItemDecoration(new DividerItemDecoration(
              this, DividerItemDecoration.VERTICAL
      ));
      recyclerView.setNestedScrollingEnabled(false);
      recyclerView.setAdapter(adapter);
    }

    // Each element of the top section has its own remote flag, all defaulting to false. They only
    // matter while the section flag is on; with it off, the whole topContainer is gone whatever
    // the others say.
    if (RemoteConfig.get(":loyalty:sales:salesHistoryDetail-topContainerVisibility", false)) {
      if (topContainer != null) {
        topContainer.setVisibility(View.VISIBLE);
      }
      if (RemoteConfig.get(":loyalty:sales:salesHistoryDetail-topContainerOutletNameVisibility", false)) {
        if (outletNameView != null) {
          outletNameView.setVisibility(View.VISIBLE);
        }
      } else {
        if (outletNameView != null) {
          outletNameView.setVisibility(View.GONE);
        }
      }
      if (RemoteConfig.get(":loyalty:sales:salesHistoryDetail-topContainerDateVisibility", false)) {
        if (dateView != null) {
          dateView.setVisibility(View.VISIBLE);
        }
      } else {
        if (dateView != null) {
          dateView.setVisibility(View.GONE);
        }
      }
      if (RemoteConfig.get(":loyalty:sales:salesHistoryDetail-topContainerOrderNumberVisibility", false)) {
        if (orderNumberView != null) {
          orderNumberView.setVisibility(View.VISIBLE);
        }
      } else {
        if (orderNumberView != null) {
          orderNumberView.setVisibility(View.GONE);
        }
      }
      if (RemoteConfig.get(":loyalty:sales:salesHistoryDetail-topContainerReceiptNumberVisibility", false)) {
        if (receiptNumberView != null) {
          receiptNumberView.setVisibility(View.VISIBLE);
        }
      } else {
        if (receiptNumberView != null) {
          receiptNumberView.setVisibility(View.GONE);
        }
      }
      if (RemoteConfig.get(":loyalty:sales:salesHistoryDetail-topContainerPaymentStatusVisibility", false)) {
        if (paymentStatusView != null) {
          paymentStatusView.setVisibility(View.VISIBLE);
        }
      } else {
        if (paymentStatusView != null) {
          paymentStatusView.setVisibility(View.GONE);
        }
      }
    } else {
      if (topContainer != null) {
        topContainer.setVisibility(View.GONE);
      }
    }

    // Loading starts last, after all views and the presenter exist, because showError and the
    // fetch depend on them.
    loadSalesDetail();
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    if (presenter != null) {
      presenter.dispose();
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow enabled in onCreate closes this screen, and other items go to the base class.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onEvent(UserSession session) {
    // Any session event delivered here reruns loadSalesDetail, which checks the session again and
    // fetches with its token.
    loadSalesDetail();
  }

  public final void loadSalesDetail() {
    // The checks run in order: null or empty ID, then missing session, then missing presenter. The
    // first failure goes to showError without calling the presenter. Only when all pass is the
    // fetch requested with the current session token and salesId.
    if (salesId == null || salesId.isEmpty()) {
      showError(new AppException("Sales ID is invalid", null));
    } else if (!hasSession()) {
      showError(new SignInRequiredException());
    } else if (presenter == null) {
      showError(new AppException("Unexpected error occur", null));
    } else {
      presenter.fetchSalesDetail(getSession().getToken(), salesId);
    }
  }

  /**
   * Click listener for retry loading item
   */
  private class RetryLoadClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
      // Retry runs the same checks and the same fetch again from the start.
      loadSalesDetail();
    }
  }

  private class SignInClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      // Sign-in is handed to the auth handler held by RemoteConfig; this listener does not reload
      // anything itself.
      RemoteConfig.authHandler.requestSignIn();
    }
  }
}
