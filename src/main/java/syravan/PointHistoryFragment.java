/*
 * Shows the signed-in user's point history through a PointHistoryPresenter and reports failures
 * and the signed-out state in an AlertView. onCreateView binds the views, builds the presenter on
 * the PointsRepository kept in PointsCacheHolder.instance, enables swipe-to-refresh only when a
 * remote config flag is on, and starts the first load. onCreateView, onSessionChanged and
 * onRefresh all load through requestHistory. It asks the presenter for the history with the
 * session token when the user is signed in, and otherwise shows a sign-in alert. onDetach disposes
 * the presenter when it is a BasePresenter.
 */
package syravan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.loyalty.history2.PointHistorySectionAdapter;

import history.HistoryService;

import auth.AppSession;

import base.BaseFragment;

import loyalty.network.LoyaltyApi;

import com.obtevia.design.widget.alert.AlertView;
import com.obtevia.llaollao.R;

import contract.PointHistoryContract;

import config.BrowserOpener;
import config.RemoteConfig;

import app.error.SignInRequiredException;

import base.BasePresenter;

import loyalty.PointsCacheHolder;
import loyalty.PointsRepository;

import loyalty.pointhistory.PointHistoryPresenter;

import session2.SessionManager2;
import session2.UserSession;

public class PointHistoryFragment extends BaseFragment implements PointHistoryContract, SwipeRefreshLayout.OnRefreshListener {
    public PointHistoryPresenter presenter;
    public final PointHistorySectionAdapter historyAdapter = new PointHistorySectionAdapter();

    public ContentLoadingProgressBar progressBar;
    public AlertView alertView;
    public RecyclerView historyList;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loyalty_point_fragment_point_history, container, false);
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.vSwipeRefreshLayout);
        historyList = (RecyclerView)view.findViewById(R.id.vRecyclerView);
        alertView = (AlertView)view.findViewById(R.id.vAlertView);
        progressBar = (ContentLoadingProgressBar)view.findViewById(R.id.vLoadingIcon);
        PointsRepository historyService;
        // The shared repository is created once, on first use
        synchronized (PointsCacheHolder.class) {
            if (PointsCacheHolder.instance == null) {
                // The clear listener is added to the event bus in the same block that creates the
                // repository, so it is registered once rather than once per fragment.
                PointsCacheHolder.eventBus.addListener(PointsCacheHolder.clearListener);
                // Retrofit from LoyaltyApi builds the HistoryService that the repository reads
                // from.
                HistoryService service = LoyaltyApi.getInstance().getRetrofit().create(HistoryService.class);
                PointsCacheHolder.instance = new PointsRepository(service);
            }
            historyService = PointsCacheHolder.instance;
        }
        presenter = new PointHistoryPresenter(historyService, this);
        // The flag defaults to false, so without a remote value the list has no pull-to-refresh.
        boolean pointHistoryListingsSwipeToRefresh = RemoteConfig.getBoolean(":loyalty:point:pointHistoryListingsSwipeToRefresh-enabled", Boolean.FALSE).booleanValue();
        if (pointHistoryListingsSwipeToRefresh) {
            refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
                @Override
                public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                    // A pull starts a refresh only when the list cannot scroll further up, since
                    // direction -1 means up; with no list bound, it counts as being at the top.
                    return historyList != null ? historyList.canScrollVertically(-1) : false;
                }
            });
            refreshLayout.setEnabled(true);
            refreshLayout.setOnRefreshListener(this);
        } else {
            refreshLayout.setEnabled(false);
        }

        // The presenter is built above, so the first load can run here before the view is
        // returned.
        requestHistory();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter)presenter).dispose();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RemoteConfig.logEvent("loyalty:point:pointHistoryListing:screen-viewed", null);
    }

    public void requestHistory() {
        // When signed out, no request is made and a SignInRequiredException is shown, which gets
        // the sign-in action.
        if (isSignedIn()) {
            presenter.loadHistory(AppSession.getToken());
        } else {
            Throwable throwable = new SignInRequiredException();
            showError(throwable);
        }

    }

    /**
     * Hides the progress bar and list and shows the alert, whose action depends on the error:
     * sign-in for SignInRequiredException and retry for anything else. Each view is null-checked
     * and skipped when unset.
     */
    public void showError(Throwable throwable) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (alertView != null) {
            alertView.setVisibility(View.VISIBLE);
        }

        if (historyList != null) {
            historyList.setVisibility(View.GONE);
        }

        String actionText;
        if (throwable instanceof SignInRequiredException) {
            if (alertView != null) {
                actionText = getString(R.string.general_signIn);
                alertView.showPositive(throwable.getMessage(), actionText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrowserOpener browserOpener = RemoteConfig.browserOpener;
                        // requireContext throws IllegalStateException when the fragment is no
                        // longer attached, so the browser is opened only from an attached
                        // fragment.
                        requireContext();
                        browserOpener.open();
                    }
                });
            }
        } else {
            if (alertView != null) {
                actionText = getString(R.string.loyalty_point_history_action_retry);
                alertView.showPositive(throwable.getMessage(), actionText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry reads the token from SessionManager2's current session and
                        // calls the presenter directly, without the isSignedIn check that
                        // requestHistory makes.
                        presenter.loadHistory(SessionManager2.getInstance().session.getToken());
                    }
                });
            }
        }

    }

    @Override
    public void onSessionChanged(UserSession session) {
        requestHistory();
    }

    // Pull-to-refresh: drop the cached data and load again
    @Override
    public void onRefresh() {
        // The spinner is cleared at once rather than when loading ends, and the cast that follows
        // assumes the presenter's source is a PointsRepository.
        refreshLayout.setRefreshing(false);
        ((PointsRepository) presenter.source).cachedBatch = null;
        requestHistory();
    }
}
