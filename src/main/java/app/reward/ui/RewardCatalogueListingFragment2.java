/*
 * Shows a reward catalogue as a list or grid. Items are loaded through a message-list presenter,
 * and the overridden callbacks draw them. The required config argument, read in onCreate, chooses
 * the layout (refreshable when vertical), the layout manager and the adapter. loadRewards has two
 * paths: an untagged config goes to the presenter's own loader. A tagged one builds an RxJava
 * chain that serves the repository cache when it is valid, and otherwise fetches by tag and caches
 * the result. That chain delivers on the main thread to an observer bound to the presenter.
 * Results return through onRewardsLoaded or onError.
 */
package app.reward.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.error.SignInRequiredException;
import app.message.presenter.PrimaryMessagesObserver;
import app.message.presenter.PopupMessagesConsumer;
import app.message.presenter.MessageListPresenter;
import base.BaseFragment;
import com.obtevia.design.widget.alert.AlertView;
import com.obtevia.llaollao.R;
import com.obtevia.loyalty2.rewards.presentation.activity.RewardCatalogueContentActivity;
import contract.PrimaryMessageView;
import feedcallback.ViewAllListener;
import loyalty.reward.ui.CatalogueAdapter;
import config.RemoteConfig;
import rewards.CatalogueCacheWriter;
import rewards.CatalogueConfig;
import loyalty.CatalogueItem;
import loyalty.MessageRepositoryImpl;
import core.ServiceLocator;
import session2.UserSession;

import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.schedulers.Schedulers;
import loyalty.ErrorMapper;

public class RewardCatalogueListingFragment2 extends BaseFragment implements PrimaryMessageView {

    /**
     * May be null if the inflated layout lacks the list id; onViewCreated checks it before setting
     * up the adapter.
     */
    public RecyclerView catalogueList;
    public AlertView alertView;

    public MessageListPresenter presenter;
    public ContentLoadingProgressBar loadingIndicator;

    public CatalogueConfig config;
    /**
     * Bound only for the vertical, refreshable layout and null otherwise, which the refresh setup
     * in onViewCreated checks.
     */
    public SwipeRefreshLayout refreshLayout;
    /**
     * Picked in onViewCreated from the config; onRewardsLoaded replaces its items wholesale.
     */
    public CatalogueAdapter adapter;
    /**
     * The last list delivered to onRewardsLoaded, kept as given, so it may be null.
     */
    public List<CatalogueItem> rewards;

    /**
     * Removes the list and the alert from view; onRewardsLoaded later makes the list visible again
     * and onError shows the alert.
     */
    @Override
    public void onHideLoading() {
        catalogueList.setVisibility(View.GONE);
        alertView.hide();
        loadingIndicator.b();
    }

    /**
     * Reloads through the same path as the first load, which reads the current session again.
     */
    @Override
    public void onRefreshEvent(UserSession userSession) {
        loadRewards();
    }

    /**
     * Both branches hide the list and show the throwable's message with one action. A
     * SignInRequiredException, including the one loadRewards raises when there is no session,
     * offers sign-in; any other error offers a retry that calls loadRewards again.
     */
    @Override
    public void onError(Throwable t) {
        loadingIndicator.a();
        catalogueList.setVisibility(View.GONE);

        if (t instanceof SignInRequiredException) {
            alertView.showPositive(
                    t.getMessage(),
                    getString(R.string.general_signIn),
                    v -> RemoteConfig.signInHandler.requestSignIn()
            );
        } else {
            alertView.showPositive(
                    t.getMessage(),
                    getString(R.string.general_retry),
                    v -> loadRewards()
            );
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is built on attach, before onCreate and onViewCreated, so it exists by the
        // time loadRewards runs; this fragment is passed in as the presenter's view.
        presenter = new MessageListPresenter(
                null,
                null,
                this,
                ServiceLocator.get()
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle or a missing "arlc" parcelable fails at once, since config is read
        // without null checks by every later step.
        if (getArguments() == null) {
            throw new IllegalArgumentException("Fragment should be instantiated with valid non null RewardCatalogueListingConfiguration");
        } else {
            config = getArguments().getParcelable("arlc");
            if (config == null) {
                throw new IllegalArgumentException("Fragment should be instantiated with valid non null RewardCatalogueListingConfiguration");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // A vertical catalogue gets the refreshable layout, and only that branch binds
        // refreshLayout.
        if (config.orientation.equals(CatalogueConfig.Orientation.VERTICAL)) {
            view = inflater.inflate(R.layout.loyalty_reward_fragment_catalogue_listing_refreshable, container, false);
            refreshLayout = view.findViewById(R.id.vRewardCatalogueListingSwipeRefreshLayout);
        } else {
            view = inflater.inflate(R.layout.loyalty_reward_fragment_catalogue_listing, container, false);
        }
        alertView = view.findViewById(R.id.vAlertView);
        loadingIndicator = view.findViewById(R.id.vLoadingIcon);
        catalogueList = view.findViewById(R.id.vCatalogueList);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the creation in onAttach, so each attach gets a fresh presenter and the old
        // one is disposed on detach.
        presenter.dispose();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (catalogueList != null) {
            // Grid mode uses 3 columns when the isTablet boolean resource is true and 2 otherwise;
            // list mode follows the config orientation.
            catalogueList.setLayoutManager(
                    config.displayMode == CatalogueConfig.CatalogueDisplayMode.GRID
                            ? new GridLayoutManager(getContext(), getResources().getBoolean(R.bool.isTablet) ? 3 : 2)
                            : new LinearLayoutManager(requireActivity(), config.orientation == CatalogueConfig.Orientation.VERTICAL ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false)
            );
            // The assignment inside the call also stores the adapter. Grid mode takes the grid
            // adapter, and a horizontal list with showDetails false takes the simplified one.
            // Anything else, such as a vertical list or a horizontal list with details, takes the
            // base adapter.
            catalogueList.setAdapter(
                    adapter = config.displayMode == CatalogueConfig.CatalogueDisplayMode.GRID
                            ? new GridCatalogueAdapter(config)
                            : config.orientation == CatalogueConfig.Orientation.HORIZONTAL && !config.showDetails
                            ? new SimplifiedCatalogueAdapter(config)
                            : new CatalogueAdapter(config)
            );
            // A tap logs the item under a fixed event name and then opens the content screen for
            // that item.
            adapter.itemListener = selectedReward -> {
                RemoteConfig.logEvent("loyalty:reward:catalogueListing:listItem-clicked", selectedReward);
                RewardCatalogueContentActivity.start(requireActivity(), selectedReward);
            };
            // The anonymous subclass adds no members; the listener only carries this fragment.
            adapter.viewAllListener = new CatalogueNavigator(this) {
            };
        }
        if (refreshLayout != null) {
            // Swipe-to-refresh depends on a remote flag whose default here is false; when it is
            // off the layout is disabled so the gesture does nothing.
            if (RemoteConfig.get(":loyalty:reward:catalogueListingsSwipeToRefresh-enabled", Boolean.FALSE).booleanValue()) {
                refreshLayout.setEnabled(true);
                refreshLayout.setOnRefreshListener(() -> {
                    // Clear cache first so the call will actually go through at this point.
                    refreshLayout.setRefreshing(false);
                    // The key mirrors the one loadRewards uses, the tag value when it is non-empty
                    // and "default" otherwise, so the entry cleared is the one the reload would
                    // read.
                    if (presenter != null) {
                        if (config.tag != null && config.tag.value != null && !config.tag.value.isEmpty()) {
                            ((MessageRepositoryImpl) presenter.repository).primaryMessagesCache.put(config.tag.value != null ? config.tag.value : "default", null);
                        } else {
                            ((MessageRepositoryImpl) presenter.repository).primaryMessagesCache.put("default", null);
                        }
                    }
                    loadRewards();
                }
                );
            } else {
                refreshLayout.setEnabled(false);
            }
        }
        // The first load runs only after the list and adapter exist, because results are written
        // straight into them.
        loadRewards();
    }

    public void loadRewards() {
        // Without a session there is no token, so the sign-in error is reported locally instead of
        // calling the presenter.
        if (session() == null) {
            onError(new SignInRequiredException());
            return;
        }
        // Untagged configs use the presenter's own loader; a tag switches to the chain below,
        // which reads and writes the repository cache directly.
        if (config.tag == null || config.tag.value == null || config.tag.value.isEmpty()) {
            presenter.loadPrimaryMessages(session().getToken());
        } else {
            String token = session().getToken();
            String tag = config.tag.value;
            CompositeDisposable disposables = presenter.disposables;
            MessageRepositoryImpl repository = (MessageRepositoryImpl) presenter.repository;
            // On this branch tag has already been checked to be non-empty, so cacheKey is the tag
            // itself.
            String cacheKey = tag == null ? "default" : tag;
            // Serve the cached list when present, otherwise fetch and cache it under the tag
            Single catalogue;
            if (repository.isCacheValid(cacheKey)) {
                catalogue = Single.just((List<CatalogueItem>) repository.primaryMessagesCache.get(cacheKey));
            } else {
                Single request = repository.api.getCatalogue(token, tag);
                // The writer runs inside flatMap, so the cache is written only when the request
                // succeeds; a failure skips it and is passed to ErrorMapper through
                // onErrorResumeNext.
                CatalogueCacheWriter cacheWriter = new CatalogueCacheWriter(repository, cacheKey);
                Single cachingRequest = request.flatMap(cacheWriter);
                ErrorMapper fallback = ErrorMapper.INSTANCE;
                catalogue = cachingRequest.onErrorResumeNext(fallback);
            }
            // subscribeOn moves the cache read or network call onto the io scheduler; observeOn
            // further down brings the result back to the main thread for the observer.
            Single scheduledCatalogue = catalogue.subscribeOn(Schedulers.io());
            PopupMessagesConsumer subscribeAction = new PopupMessagesConsumer(presenter);
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            PrimaryMessagesObserver observer = new PrimaryMessagesObserver(presenter);
            Objects.requireNonNull(observer, "observer is null");
            // A NullPointerException passes through unchanged. Any other Throwable is handed to
            // Exceptions.throwIfFatal and rethrown as a NullPointerException with the original as its cause.
            try {
                try {
                    scheduledCatalogue.doOnSubscribe(subscribeAction).observeOn(mainScheduler).subscribe(observer);
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    NullPointerException failure = new NullPointerException("subscribeActual failed");
                    failure.initCause(e);
                    throw failure;
                }
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                NullPointerException failure = new NullPointerException("subscribeActual failed");
                failure.initCause(e);
                throw failure;
            }
            // Adding the observer to the presenter's composite means that disposing that composite
            // also cancels this request.
            disposables.add(observer);
        }
    }

    @Override
    public void onRewardsLoaded(List<CatalogueItem> rewards) {
        // Items are replaced, not merged. A null list counts as empty, and an empty result shows
        // the no-content message while the empty list stays visible.
        loadingIndicator.a();
        alertView.hide();
        catalogueList.setVisibility(View.VISIBLE);
        adapter.items.clear();
        if (rewards != null) {
            adapter.items.addAll(rewards);
        }
        adapter.notifyDataSetChanged();
        // Stored as delivered, so this may be null even though the adapter then holds an empty
        // list.
        this.rewards = rewards;
        if (adapter.getItemCount() == 0)
            alertView.showMessage(getString(R.string.loyalty_reward_catalogue_noContent));
    }

    /**
     * The view-all cell's listener. It keeps its listing, whose catalogue tag the adapter logs
     * with the click.
     */
    public static class CatalogueNavigator implements ViewAllListener {

        public final RewardCatalogueListingFragment2 fragment;

        public CatalogueNavigator(RewardCatalogueListingFragment2 fragment) {
            this.fragment = fragment;
        }
    }

}
