/*
 * Shows the detail of one sale, whose id must arrive in the fragment arguments. onCreate checks
 * that id. onCreateView inflates the layout, builds a HistoryPresenter and a DetailPresenter that
 * both receive this fragment, and binds the views; onViewCreated then calls loadSales. The
 * fragment serves as the presenters' view: showLoading, showError and showSales switch between the
 * progress icon, the alert and the content container. showSales also fills the labels and item
 * list, then asks the action presenter to load actions. Both presenters are disposed when the view
 * is destroyed.
 */
package loyalty.sales.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.error.SignInRequiredException;
import app.model.Receipt;
import app.model.Sale;
import app.saleshistory2.TransactionTableAdapter;

import com.obtevia.design.widget.alert.AlertView;
import com.obtevia.llaollao.R;
import com.obtevia.loyalty2.browser.BrowserActivity;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import repository.Repository;

import config.RemoteConfig;

import base.BaseFragment;

import presenter.DetailPresenter;
import presenter.HistoryPresenter;

import contract.SalesDataView;
import contract.SalesItemsView;

public class SalesDetailFragment extends BaseFragment implements SalesDataView, SalesItemsView {
    /**
     * Bundle key holding the sale id; onCreate rejects a missing or empty value.
     */
    private static final String ARG_SALES_ID = "ARG_SALES_ID";
    /**
     * Shared sale-date formatter with English locale rules whatever the device setting: four-digit
     * year, month and day joined by hyphens, then a trailing space.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd ", Locale.ENGLISH);

    /**
     * Set once in onCreate and passed unchanged to every loadSalesDetail call, retries included.
     */
    public String salesId;
    /**
     * Last sale given to showSales; it is null until then, so the e-receipt button does nothing
     * before the first load.
     */
    public Sale sales;
    /**
     * Created in onCreateView, so it is null before the view exists; loadSales skips the request
     * in that case.
     */
    @Nullable
    public HistoryPresenter detailPresenter;

    /**
     * Asked to load actions after every showSales call and by ActionClickListener, and both paths
     * tolerate null.
     */
    @Nullable
    public DetailPresenter actionPresenter;

    public RelativeLayout contentContainer;
    public LinearLayout pointsEarnedContainer;
    public TextView outletName;
    public TextView date;
    public TextView pointsEarned;
    public TextView orderStatus;
    public TextView orderNumber;
    public TextView receiptNumber;

    public RecyclerView itemsRecyclerView;
    public TransactionTableAdapter itemsAdapter;

    public TextView subtotal;
    public TextView deliveryCharges;
    public TextView tax;
    public TextView rounding;
    public TextView grandTotal;

    public AlertView alertView;
    public ContentLoadingProgressBar loadingIcon;

    public Button eReceiptButton;
    public Button contactUsButton;

    public AlertView actionAlertView;
    public ContentLoadingProgressBar actionLoadingIcon;

    public SalesDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle and a null or empty id throw the same IllegalArgumentException, so the
        // fragment cannot start without an id.
        if (getArguments() == null) {
            throw new IllegalArgumentException("fragment should be instantiated with valid nonnull salesId ");
        } else {
            salesId = getArguments().getString(ARG_SALES_ID);
            if (salesId == null || salesId.isEmpty()) {
                throw new IllegalArgumentException("fragment should be instantiated with valid nonnull salesId ");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.loyalty_sales_fragment_sales_history_detail_table, container, false);
        final Repository repository = Repository.getInstance();
        // Both presenters get this fragment as their view; a new pair is built on each view
        // creation, after onDestroyView disposed the previous pair.
        actionPresenter = new DetailPresenter(repository, this);
        detailPresenter = new HistoryPresenter(this);

        contentContainer = root.findViewById(R.id.vTransactionDetailTableContentContainer);
        LinearLayout outletNameContainer = root.findViewById(R.id.vTransactionDetailTableOutletNameContainer);
        LinearLayout dateContainer = root.findViewById(R.id.vTransactionDetailTableDateContainer);
        pointsEarnedContainer = root.findViewById(R.id.vTransactionDetailTablePointsEarnedContainer);
        LinearLayout orderStatusContainer = root.findViewById(R.id.vTransactionDetailTableOrderStatusContainer);
        LinearLayout orderNumberContainer = root.findViewById(R.id.vTransactionDetailTableOrderNumberContainer);
        LinearLayout salesReceiptContainer = root.findViewById(R.id.vTransactionDetailTableSalesReceiptContainer);
        outletName = root.findViewById(R.id.vTransactionDetailTableOutletName);
        date = root.findViewById(R.id.vTransactionDetailTableDate);
        pointsEarned = root.findViewById(R.id.vTransactionDetailTablePointsEarned);
        orderStatus = root.findViewById(R.id.vTransactionDetailTableOrderStatus);
        orderNumber = root.findViewById(R.id.vTransactionDetailTableOrderNumber);
        receiptNumber = root.findViewById(R.id.vTransactionDetailTableReceiptNumber);
        itemsRecyclerView = root.findViewById(R.id.vTransactionDetailTableRecyclerView);
        subtotal = root.findViewById(R.id.vTransactionDetailTableSubtotal);
        deliveryCharges = root.findViewById(R.id.vTransactionDetailTableDeliveryCharges);
        tax = root.findViewById(R.id.vTransactionDetailTableTax);
        rounding = root.findViewById(R.id.vTransactionDetailTableRounding);
        grandTotal = root.findViewById(R.id.vTransactionDetailTableGrandTotal);
        alertView = root.findViewById(R.id.vTransactionDetailTableAlertView);
        loadingIcon = root.findViewById(R.id.vTransactionDetailTableLoadingIcon);

        eReceiptButton = root.findViewById(R.id.vTransactionDetailTableEReceiptButton);
        contactUsButton = root.findViewById(R.id.vTransactionDetailTableContactUsButton);

        actionAlertView = root.findViewById(R.id.vTransactionDetailTableActionAlertView);
        actionLoadingIcon = root.findViewById(R.id.vTransactionDetailTableActionLoadingIcon);

        // findViewById returns null when the layout has no view with that id, so the button is
        // wired only if it is present.
        if (eReceiptButton != null) {
            eReceiptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Acts only after a sale with a non-empty tableName has been shown; the
                    // browser gets tableName and a header map with the remote-config app id and
                    // the current session token.
                    if (sales != null && sales.tableName != null && !sales.tableName.isEmpty()) {
                        HashMap<String, String> header = new HashMap<>();
                        header.put("appid", RemoteConfig.getAppConfig().appId);
                        header.put("token", sessionContext.session.getToken());
                        BrowserActivity.start(requireContext(), sales.tableName, header, null);
                    }
                }
            });
        }

        if (contactUsButton != null) {
            contactUsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        // Created even when the list view is missing, because showSales writes into its items
        // without a check.
        itemsAdapter = new TransactionTableAdapter();
        if (itemsRecyclerView != null) {
            itemsRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            itemsRecyclerView.setAdapter(itemsAdapter);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after every view is bound, so the presenter callbacks find their
        // views.
        loadSales();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (actionPresenter != null) {
            actionPresenter.dispose();
        }
        if (detailPresenter != null) {
            detailPresenter.dispose();
        }
    }

    public final void loadSales() {
        // Without a signed-in session no request is made; a SignInRequiredException goes through
        // the normal error path, whose retry calls this method again.
        if (!isSignedIn()) {
            showError(new SignInRequiredException());
        } else {
            if (detailPresenter != null) {
                detailPresenter.loadSalesDetail(getSession().getToken(), salesId);
            }
        }
    }

    @Override
    public void showLoading() {
        if (contentContainer != null) {
            contentContainer.setVisibility(View.GONE);
        }
        if (alertView != null) {
            alertView.setVisibility(View.GONE);
        }
        if (loadingIcon != null) {
            loadingIcon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showError(Throwable throwable) {
        if (contentContainer != null) {
            contentContainer.setVisibility(View.GONE);
        }
        if (loadingIcon != null) {
            loadingIcon.setVisibility(View.GONE);
        }
        if (alertView != null) {
            // Shows the throwable's message with a retry button that reruns loadSales for the same
            // salesId.
            alertView.showPositive(throwable.getMessage(), getString(R.string.loyalty_sales_salesHistoryFragment_retry), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadSales();
                }
            });
        }
    }

    @Override
    public void showSales(Sale sale) {
        if (contentContainer != null) {
            contentContainer.setVisibility(View.VISIBLE);
        }
        if (alertView != null) {
            alertView.setVisibility(View.GONE);
        }
        if (loadingIcon != null) {
            loadingIcon.setVisibility(View.GONE);
        }

        // Stored before the null check, so a null sale clears the previous one; actions are still
        // requested below in that case.
        sales = sale;
        if (sales != null) {
            // The notes field is used as the currency prefix for every amount, and null becomes an
            // empty string.
            String currency = sales.notes;
            if (currency == null) {
                currency = "";
            }
            // The points row is hidden on every load, though its label is still filled below.
            if (pointsEarnedContainer != null) {
                pointsEarnedContainer.setVisibility(View.GONE);
            }
            String salesDate;
            // A null date and any formatting failure both show a single dash.
            try {
                if (sales.saleDate != null) {
                    salesDate = DATE_FORMAT.format(sales.saleDate);
                } else {
                    salesDate = "-";
                }
            } catch (Exception e) {
                salesDate = "-";
            }
            if (outletName != null)
                outletName.setText(sales.storeCode);
            if (date != null)
                date.setText(salesDate);
            if (pointsEarned != null)
                pointsEarned.setText(String.valueOf(sales.taxAmount));
            // A storeName of exactly Pending, matched case-sensitively, replaces the value with
            // n/a.
            if (sales.storeName.equals("Pending")) {
                pointsEarned.setText("n/a");
            }
            // With the remote flag on and storeName not NA in any case, the label uses storeName,
            // otherwise cashierName; in both cases an empty cashierName gives n/a. For example,
            // flag on, storeName Paid and an empty cashierName show n/a.
            if (orderStatus != null) {
                if (RemoteConfig.getBoolean(":loyalty:sales:salesHistoryDetailOrderStatusAsPaymentStatus-show", false).booleanValue() && !sales.storeName.equalsIgnoreCase("NA")
                    ) {
                    orderStatus.setText(!sales.cashierName.isEmpty() ? sales.storeName : "n/a");
                } else {
                    orderStatus.setText(!sales.cashierName.isEmpty() ? sales.cashierName : "n/a");
                }
            }
            if (orderNumber != null)
                orderNumber.setText(String.valueOf(sales.customerName));
            if (receiptNumber != null) {
                // The remote flag selects customerPhone as the receipt number; by default
                // saleNumber is shown as text.
                if (RemoteConfig.getBoolean(":loyalty:sales:salesHistoryDetailUseExternalSalesId-receiptNumber", false).booleanValue()) {
                    receiptNumber.setText(sales.customerPhone);
                } else {
                    receiptNumber.setText(String.valueOf(sales.saleNumber));
                }
            }
            // Each amount has two decimals and an English period separator, so 12.5 becomes 12.50;
            // it is then joined with the currency through the placeholder string resource.
            if (subtotal != null)
                subtotal.setText(getString(R.string.loyalty_sales_placeholder_currency, currency, String.valueOf(String.format(Locale.ENGLISH, "%.2f", sales.tipAmount))));
            if (tax != null)
                tax.setText(getString(R.string.loyalty_sales_placeholder_currency, currency, String.valueOf(String.format(Locale.ENGLISH, "%.2f", sales.discount))));
            if (rounding != null)
                rounding.setText(getString(R.string.loyalty_sales_placeholder_currency, currency, String.valueOf(String.format(Locale.ENGLISH, "%.2f", sales.serviceCharge))));
            if (grandTotal != null)
                grandTotal.setText(getString(R.string.loyalty_sales_placeholder_currency, currency, String.valueOf(String.format(Locale.ENGLISH, "%.2f", sales.subtotal))));
            if (deliveryCharges != null)
                deliveryCharges.setText(getString(R.string.loyalty_sales_placeholder_currency, currency, String.valueOf(String.format(Locale.ENGLISH, "%.2f", sales.grandTotal))));
            // Replaces the whole item list with the sale lines and redraws every row.
            itemsAdapter.items.clear();
            itemsAdapter.items.addAll(sales.lines);
            itemsAdapter.notifyDataSetChanged();
            if(sales != null) {
                RemoteConfig.logEvent("loyalty:sales:salesDetail:screen-viewed", sales);
            }
        }

        // Runs after every showSales call, whether or not a sale was given.
        if (actionPresenter != null) {
            actionPresenter.loadActions();
        }
    }

    @Override
    public void showItems(List<Receipt> itemList) {
    }
}
