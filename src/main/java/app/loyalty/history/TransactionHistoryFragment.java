/*
 * Screen showing a member's points history, with an optional expiring-credits request.
 * onCreateView binds the views, builds a PointsPresenter around the shared repository, reads an
 * optional card number, then calls loadData. Each load reads the current session token, calls the
 * repository's api and maps the reply with flatMap. It runs the call on the IO scheduler and
 * delivers to a presenter-owned observer on the main thread, after a second observer runs at
 * subscription. Every subscription is added to the presenter's CompositeDisposable. showLoading,
 * showError and showTransactions switch between spinner, alert and list, and showTransactions also
 * fills the sectioned adapter.
 */
package app.loyalty.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.design.widget.alert.AlertView;
import com.obtevia.llaollao.R;

import base.BaseFragment;
import app.cardhistory.TransactionSectionAdapter;
import config.RemoteConfig;
import config.SignInHandler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.error.SignInRequiredException;
import app.auth.ui.Helpers;
import expirymapper.ExpiryMapper;
import loyalty.ErrorMapper;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.core.Single;
import app.loyalty.GroupingMode;
import app.loyalty.LoyaltyRepositoryImpl;
import app.loyalty.LoyaltyRepositoryProvider;
import app.loyalty.ResultItem;
import app.loyalty.ResultListMapper;
import app.loyalty.ResultMapper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import quarelio.PointsView;
import app.loyalty.presenter2.PointsListObserver;
import app.loyalty.presenter2.ExpiryObserver;
import app.loyalty.presenter2.HistoryListObserver;
import app.loyalty.presenter2.PointsPresenter;
import app.loyalty.presenter2.RefreshCompleteObserver;
import app.loyalty.presenter2.ReloadCompleteObserver;
import app.loyalty.presenter2.ShowContentObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import session2.SessionManager2;
import session2.UserSession;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

/**
 * The view fields stay null until onCreateView runs, so each view-state method checks every view
 * for null before touching it.
 */
public class TransactionHistoryFragment extends BaseFragment implements PointsView {
    /**
     * Created once per fragment instance and reused by every showTransactions call, which clears
     * and refills its lists rather than replacing the adapter.
     */
    public final TransactionSectionAdapter adapter = new TransactionSectionAdapter();
    public TextView creditExpiry;
    public TextView creditExpiryRetry;
    public ContentLoadingProgressBar creditExpiryLoading;
    public RecyclerView transactionList;
    public AlertView alertView;
    public ContentLoadingProgressBar loadingIcon;
    /**
     * Null or empty selects the all-transactions request in loadTransactions; any other value
     * selects the single-card request.
     */
    public String membershipCardNumber;
    /**
     * Assigned in onCreateView; the load methods and onDestroy dereference it without a check.
     */
    public PointsPresenter presenter;

    /**
     * Requests expiring credits. ShowContentObserver runs when the stream is subscribed, and
     * ExpiryObserver receives the mapped result or the mapped error on the main thread.
     */
    public final void loadAllTransactions() {
        PointsPresenter p = this.presenter;
        UserSession session = SessionManager2.getInstance().session;
        // A missing session makes this throw NullPointerException before any request is built.
        Objects.requireNonNull(session);
        String token = session.getToken();
        CompositeDisposable disposables = p.disposables;
        // The cast requires the repository to be a LoyaltyRepositoryImpl; any other implementation
        // fails here with ClassCastException.
        Single source = ((LoyaltyRepositoryImpl) p.repository).api.getExpiringCredits(token);
        ExpiryMapper mapper = new ExpiryMapper();
        Objects.requireNonNull(source);
        Single mapped = source.flatMap(mapper);
        ErrorMapper transform = ErrorMapper.INSTANCE;
        // An upstream error is replaced by the Single that ErrorMapper returns for it. subscribeOn
        // moves the network call and the flatMap onto the IO scheduler.
        Single stream = mapped.onErrorResumeNext(transform).subscribeOn(Schedulers.io());
        ExpiryObserver callback = new ExpiryObserver(p);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ShowContentObserver observer = new ShowContentObserver(p);
        Objects.requireNonNull(observer, "observer is null");
        // The observer is wrapped to deliver on the main thread; failures while subscribing surface as NullPointerException.
        try {
            try {
                stream.doOnSubscribe(observer).observeOn(mainScheduler).subscribe(callback);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                // Fatal throwables such as VirtualMachineError are rethrown unchanged here; they
                // then reach the outer catch and go to Helpers.npeWithCause.
                Exceptions.throwIfFatal(e);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(e);
                throw npe;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw Helpers.npeWithCause(e, "subscribeActual failed", e);
        }
        // Added only after subscribe returns, so a failed subscription never leaves an entry in
        // the presenter's disposables.
        disposables.add(callback);
    }

    /**
     * Hides the spinner and the list and shows the alert. A SignInRequiredException gets a sign-in
     * button; any other error gets a retry button that reruns loadTransactions but not the
     * expiring-credits request.
     */
    public final void showError(Throwable error) {
        ContentLoadingProgressBar progressBar = this.loadingIcon;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        AlertView alertView = this.alertView;
        if (alertView != null) {
            alertView.setVisibility(View.VISIBLE);
        }
        RecyclerView recyclerView = this.transactionList;
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (error instanceof SignInRequiredException) {
            AlertView alertView2 = this.alertView;
            if (alertView2 != null) {
                alertView2.showPositive(error.getMessage(), getString(R.string.general_signIn), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SignInHandler signInHandler = RemoteConfig.signInHandler;
                        // The result is unused, but requireContext throws IllegalStateException
                        // when the fragment is detached, so openSignIn is then not reached.
                        TransactionHistoryFragment.this.requireContext();
                        signInHandler.openSignIn();
                    }
                });
                // Returning here keeps the retry button below from replacing the sign-in button.
                return;
            }
            return;
        }
        AlertView alertView3 = this.alertView;
        if (alertView3 != null) {
            alertView3.showPositive(error.getMessage(), getString(R.string.loyalty_membership_transactionHistory_action_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransactionHistoryFragment.this.loadTransactions();
                }
            });
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.loyalty_membership_fragment_card_transaction_history, container, false);
        this.creditExpiry = (TextView) v.findViewById(R.id.vCreditExpiry);
        this.creditExpiryRetry = (TextView) v.findViewById(R.id.vCreditExpiryRetryAction);
        this.creditExpiryLoading = (ContentLoadingProgressBar) v.findViewById(R.id.vCreditExpiryLoadingIcon);
        this.transactionList = (RecyclerView) v.findViewById(R.id.vTransactionHistoryRecyclerView);
        this.alertView = (AlertView) v.findViewById(R.id.vAlertView);
        this.loadingIcon = (ContentLoadingProgressBar) v.findViewById(R.id.vLoadingIcon);
        // Built after the views are bound; the presenter receives this fragment as its view.
        this.presenter = new PointsPresenter(this, LoyaltyRepositoryProvider.getRepository());
        if (getArguments() != null) {
            this.membershipCardNumber = getArguments().getString("ARG_MEMBERSHIP_CARD_NUMBER");
        }
        loadData();
        return v;
    }

    /**
     * Cleanup is handed to the presenter at fragment destruction, not when the view is destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.presenter.dispose();
    }

    /**
     * Spinner visible, alert and list hidden.
     */
    public final void showLoading() {
        ContentLoadingProgressBar progressBar = this.loadingIcon;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        AlertView alertView = this.alertView;
        if (alertView != null) {
            alertView.setVisibility(View.GONE);
        }
        RecyclerView recyclerView = this.transactionList;
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty list shows the empty-content message in the alert. Otherwise the adapter is filled,
     * grouped into sections only when its grouping is BY_DATE or BY_MONTH.
     */
    public final void showTransactions(List<ResultItem> results) {
        ContentLoadingProgressBar progressBar = this.loadingIcon;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (results.isEmpty()) {
            AlertView alertView = this.alertView;
            if (alertView != null) {
                alertView.setVisibility(View.VISIBLE);
                this.alertView.showMessage(getString(R.string.loyalty_membership_transactionHistory_message_emptyContent));
            }
            RecyclerView recyclerView = this.transactionList;
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        AlertView alertView2 = this.alertView;
        if (alertView2 != null) {
            alertView2.setVisibility(View.GONE);
        }
        if (this.transactionList != null) {
            TransactionSectionAdapter transactionSectionAdapter = this.adapter;
            if (transactionSectionAdapter.grouping == GroupingMode.BY_DATE || transactionSectionAdapter.grouping == GroupingMode.BY_MONTH) {
                // The trailing 'Z' is quoted, so it is matched as a literal; the timestamp is read
                // as UTC.
                SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                originalFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                // Full month name, a comma, then four-digit year. Like headerDateFormat, it
                // formats in the device's default time zone and locale, so an item near midnight
                // UTC can fall into a different local day or month than its raw timestamp shows.
                SimpleDateFormat pointDateFormat = new SimpleDateFormat("MMMM, yyyy");
                SimpleDateFormat headerDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Sections follow the order in which their first item appears in the input. Items
                // inside a section keep their input order.
                Map<String, List<ResultItem>> result = new LinkedHashMap<>();
                for (ResultItem point : results) {
                    try {
                        // parse throws ParseException when createdAt does not start with text
                        // matching the pattern. That item is then left out of every section,
                        // although it still counts in results.size().
                        Date date = originalFormat.parse(point.createdAt);
                        String sectionTitle = transactionSectionAdapter.grouping == GroupingMode.BY_MONTH ? pointDateFormat.format(date) : headerDateFormat.format(date);
                        // For input items 1, 2, 3 on days A, B, A, the map ends as A → [1, 3] then
                        // B → [2].
                        if (result.containsKey(sectionTitle)) {
                            List<ResultItem> pointsCopy = result.get(sectionTitle);
                            Objects.requireNonNull(pointsCopy);
                            pointsCopy.add(point);
                        } else {
                            List<ResultItem> pointsCopy2 = new ArrayList<>();
                            pointsCopy2.add(point);
                            result.put(sectionTitle, pointsCopy2);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Titles and item lists are filled from the same LinkedHashMap, so index i in
                // sectionTitles matches index i in sectionItems.
                transactionSectionAdapter.sectionTitles.clear();
                transactionSectionAdapter.sectionTitles.addAll(result.keySet());
                transactionSectionAdapter.sectionItems.clear();
                transactionSectionAdapter.sectionItems.addAll(result.values());
            } else {
                // Any other grouping shows a flat list in input order.
                transactionSectionAdapter.singleItems.clear();
                transactionSectionAdapter.singleItems.addAll(results);
            }
            transactionSectionAdapter.notifyDataSetChanged();
            // The adapter and a new LinearLayoutManager are attached on every call, which is
            // harmless when they are already set.
            this.transactionList.setAdapter(this.adapter);
            this.transactionList.setLayoutManager(new LinearLayoutManager(requireContext()));
            // results is non-empty on this path, so the value is always 0 (View.VISIBLE); 8 is
            // View.GONE.
            this.transactionList.setVisibility(results.size() <= 0 ? 8 : 0);
        }
    }

    /**
     * Without a card number, all of the user's transactions are fetched and delivered to
     * HistoryListObserver. With one, only that card's transactions are fetched and delivered to
     * PointsListObserver.
     */
    public final void loadTransactions() {
        if (this.membershipCardNumber == null || this.membershipCardNumber.isEmpty()) {
            PointsPresenter p = this.presenter;
            UserSession session = SessionManager2.getInstance().session;
            Objects.requireNonNull(session);
            String token = session.getToken();
            CompositeDisposable disposables = p.disposables;
            Single source = ((LoyaltyRepositoryImpl) p.repository).api.listTransactions(token);
            ResultListMapper mapper = new ResultListMapper();
            Objects.requireNonNull(source);
            Single mapped = source.flatMap(mapper);
            ErrorMapper transform = ErrorMapper.INSTANCE;
            // Same error mapping and IO scheduling as the expiring-credits request.
            Single stream = mapped.onErrorResumeNext(transform).subscribeOn(Schedulers.io());
            HistoryListObserver callback = new HistoryListObserver(p);
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            ReloadCompleteObserver observer = new ReloadCompleteObserver(p);
            Objects.requireNonNull(observer, "observer is null");
            try {
                try {
                    stream.doOnSubscribe(observer).observeOn(mainScheduler).subscribe(callback);
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    NullPointerException npe = new NullPointerException("subscribeActual failed");
                    npe.initCause(e);
                    throw npe;
                }
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw Helpers.npeWithCause(e, "subscribeActual failed", e);
            }
            disposables.add(callback);
            return;
        }
        PointsPresenter p2 = this.presenter;
        UserSession cardSession = SessionManager2.getInstance().session;
        Objects.requireNonNull(cardSession);
        String token2 = cardSession.getToken();
        String cardNumber = this.membershipCardNumber;
        CompositeDisposable disposables2 = p2.disposables;
        Single source2 = ((LoyaltyRepositoryImpl) p2.repository).api.listCardTransactions(token2, cardNumber);
        ResultMapper mapper2 = new ResultMapper();
        Objects.requireNonNull(source2);
        // Unlike the other two requests, this stream has no onErrorResumeNext, so
        // PointsListObserver receives the raw upstream error.
        Single stream2 = source2.flatMap(mapper2).subscribeOn(Schedulers.io());
        PointsListObserver callback2 = new PointsListObserver(p2);
        Scheduler mainScheduler2 = AndroidSchedulers.mainThread();
        RefreshCompleteObserver observer2 = new RefreshCompleteObserver(p2);
        Objects.requireNonNull(observer2, "observer is null");
        try {
            try {
                stream2.doOnSubscribe(observer2).observeOn(mainScheduler2).subscribe(callback2);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(e);
                throw npe;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw Helpers.npeWithCause(e, "subscribeActual failed", e);
        }
        // Kept with the other requests in the presenter's disposables.
        disposables2.add(callback2);
    }

    /**
     * The expiring-credits request runs only when the remote flag is true, and the flag defaults
     * to false when unset. The transaction request always runs. The two streams are independent,
     * so their results can arrive in either order.
     */
    public final void loadData() {
        if (RemoteConfig.getBoolean(":loyalty:membership:cardTransactionHistory-expiringCredits-visibility", Boolean.FALSE).booleanValue()) {
            loadAllTransactions();
        }
        loadTransactions();
    }

    /**
     * Reruns both requests, and each request reads the session token again at call time. Earlier
     * subscriptions stay in the presenter's disposables.
     */
    @Override
    public final void onUserChanged(UserSession userSession) {
        loadData();
    }
}
