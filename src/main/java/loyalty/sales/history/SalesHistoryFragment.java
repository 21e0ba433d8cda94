/*
 * Lists the signed-in user's past receipts, either as a flat list or grouped into day or month
 * sections, optionally limited to a set of order types. onCreate reads an optional filter from the
 * arguments. onCreateView binds the views, creates a HistoryPresenter with this fragment as its
 * view, and sets up pull-to-refresh according to a remote flag. onViewCreated builds the section
 * adapter with the filter and calls loadHistory. Results come back through showItems, showLoading
 * and showError, which switch between the list, the progress icon and the alert; a session change
 * starts a new load, and the presenter is disposed with the view.
 */
package loyalty.sales.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.error.SignInRequiredException;
import app.model.GroupingMode;
import app.model.OrderTypeList;
import app.model.Receipt;
import app.model.Sale;
import app.saleshistory2.SalesHistorySectionAdapter;

import com.obtevia.design.widget.alert.AlertView;
import com.obtevia.llaollao.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import session2.UserSession;

import config.RemoteConfig;

import base.BaseFragment;

import listener.SalesHistoryListener;

import presenter.HistoryPresenter;

import contract.SalesDataView;

public class SalesHistoryFragment extends BaseFragment implements SalesDataView, SalesHistoryListener {

    public static final int DEFAULT_POSITION = 0;
    public SalesHistorySectionAdapter historyAdapter;
    public AlertView alertView;
    public ContentLoadingProgressBar loadingIcon;
    public RecyclerView recyclerView;

    public HistoryPresenter listPresenter;

    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Optional filter read in onCreate and given to the adapter constructor; it stays null when
     * there are no arguments.
     */
    public OrderTypeList historyFilter;

    @Override
    public void showItems(List<Receipt> itemList) {
        // The progress icon is hidden first, leaving either the empty message or the list visible.
        if (loadingIcon != null) {
            loadingIcon.setVisibility(View.GONE);
        }

        if (itemList.isEmpty()) {
            showEmpty();
        } else {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
                SalesHistorySectionAdapter adapter = historyAdapter;
                GroupingMode groupingMode = adapter.grouping;
                // Any grouping other than by date or by month gives a flat list.
                if (groupingMode != GroupingMode.BY_DATE && groupingMode != GroupingMode.BY_MONTH) {
                    // Flat list, optionally filtered by order type
                    ArrayList<Receipt> filtered = new ArrayList<>();
                    OrderTypeList filter = adapter.groupData;
                    // A null or empty order-type set means no filtering; otherwise only receipts
                    // whose orderType is in the set are kept. For example, set {A} over receipts
                    // of types A, B, A keeps the first and third.
                    if (filter != null && !filter.orderTypes.isEmpty()) {
                        for (Receipt receipt : itemList) {
                            if (!adapter.groupData.orderTypes.contains(receipt.orderType)) {
                                continue;
                            }
                            filtered.add(receipt);
                        }
                        itemList = filtered;
                    }
                    // Filtering can empty the list; the empty message is then shown through the
                    // adapter's listener, which must be this fragment type for the cast to work.
                    if (itemList.isEmpty()) {
                        ((SalesHistoryFragment) adapter.listener).showEmpty();
                    } else {
                        // Items are replaced, not appended, so each load shows only the latest
                        // result.
                        adapter.items.clear();
                        adapter.items.addAll(itemList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Sections keyed by month or by day, in list order
                    DateFormat monthFormat = new SimpleDateFormat("MMMM, yyyy");
                    // Both formatters use the device's default locale: month keys are the full
                    // month name, a comma and the four-digit year in that language, and day keys
                    // are year-month-day.
                    DateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                    // LinkedHashMap keeps keys in the order they are first seen, so sections
                    // follow the order of itemList rather than being sorted.
                    LinkedHashMap<String, List<Receipt>> sections = new LinkedHashMap<>();
                    for (Receipt receipt : itemList) {
                        // Receipts without a date have no key and are left out of grouped views.
                        if (receipt.receiptDate == null) {
                            continue;
                        }
                        OrderTypeList filter = adapter.groupData;
                        if (filter != null && !filter.orderTypes.isEmpty() && !adapter.groupData.orderTypes.contains(receipt.orderType)) {
                            continue;
                        }
                        String key;
                        if (adapter.grouping == GroupingMode.BY_MONTH) {
                            key = monthFormat.format(receipt.receiptDate);
                        } else {
                            key = dayFormat.format(receipt.receiptDate);
                        }
                        // Receipts with the same key join the existing section. For example, by
                        // date, receipts on days X, Y, X give headers X and Y with sections
                        // [first, third] and [second].
                        if (sections.containsKey(key)) {
                            sections.get(key).add(receipt);
                            continue;
                        }
                        List<Receipt> section = new ArrayList<>();
                        section.add(receipt);
                        sections.put(key, section);
                    }
                    if (sections.isEmpty()) {
                        ((SalesHistoryFragment) adapter.listener).showEmpty();
                    } else {
                        // Both lists are filled from the same map, so the header at index i
                        // belongs to the section at index i.
                        adapter.headers.clear();
                        adapter.headers.addAll(sections.keySet());
                        adapter.sections.clear();
                        adapter.sections.addAll(sections.values());
                        adapter.notifyDataSetChanged();
                    }
                }
                // A new layout manager is set after every non-empty load.
                recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            }
        }
    }

    @Override
    public void showLoading() {
        if (loadingIcon != null) {
            loadingIcon.setVisibility(View.VISIBLE);
        }

        if (alertView != null) {
            alertView.setVisibility(View.GONE);
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(Throwable throwable) {
        if (loadingIcon != null) {
            loadingIcon.setVisibility(View.GONE);
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (alertView != null) {
            alertView.setVisibility(View.VISIBLE);
            // A sign-in error offers a button that asks the remote-config sign-in handler to start
            // sign-in; any other error offers a retry that reruns loadHistory.
            if (throwable instanceof SignInRequiredException) {
                alertView.showPositive(throwable.getMessage(), getString(R.string.general_signIn), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RemoteConfig.signInHandler.requestSignIn();
                    }
                });
            } else {
                alertView.showPositive(throwable.getMessage(), getString(R.string.loyalty_sales_salesHistoryFragment_retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadHistory();
                    }
                });
            }
        }
    }

    public final void loadHistory() {
        // When no one is signed in, the presenter is skipped and the resulting
        // SignInRequiredException becomes the sign-in prompt in showError.
        if (!isSignedIn()) {
            showError(new SignInRequiredException());
        } else {
            listPresenter.loadSalesHistory(sessionContext.session.getToken());
        }
    }

    /**
     * Hides the list and shows the empty-history message; it does not touch the progress icon, so
     * showItems hides that first.
     */
    public final void showEmpty() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (alertView != null) {
            alertView.setVisibility(View.VISIBLE);
            alertView.showMessage(getString(R.string.loyalty_sales_salesHistoryFragment_emptyPurchaseHistoryMessage));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            historyFilter = getArguments().getParcelable("__slc");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.loyalty_sales_fragment_sales_history, container, false);
        swipeRefreshLayout = root.findViewById(R.id.vSwipeRefreshLayout);
        recyclerView = root.findViewById(R.id.vRecyclerView);
        loadingIcon = root.findViewById(R.id.vLoadingIcon);
        alertView = root.findViewById(R.id.vAlertView);
        listPresenter = new HistoryPresenter(this);

        // Pull-to-refresh works only when the remote flag is true; otherwise the layout is
        // disabled and pulling does nothing.
        if (RemoteConfig.getBoolean(":loyalty:sales:salesHistoryListingsSwipeToRefresh-enabled", false)) {
            swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
                @Override
                public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                    // Direction -1 asks whether the list can still scroll up, so a pull starts a
                    // refresh only when the list is at its top.
                    return recyclerView != null && recyclerView.canScrollVertically(-1);
                }
            });
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The refresh spinner is turned off at once, so it never stays visible while
                    // loadHistory runs.
                    swipeRefreshLayout.setRefreshing(false);
                    loadHistory();
                }
            });

        } else {
            swipeRefreshLayout.setEnabled(false);
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listPresenter != null) {
            listPresenter.dispose();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RemoteConfig.logEvent("loyalty:sales:salesHistoryListing:screen-viewed", null);
        // The adapter is built before loadHistory, so showItems has one to fill; the fragment and
        // the filter are its constructor arguments.
        historyAdapter = new SalesHistorySectionAdapter(this, historyFilter);
        if (recyclerView != null) {
            recyclerView.setAdapter(historyAdapter);
        }
        loadHistory();
    }

    @Override
    public void onSessionChanged(@Nullable UserSession session) {
        loadHistory();
    }

    @Override
    public void showSales(Sale sales) {

    }
}
