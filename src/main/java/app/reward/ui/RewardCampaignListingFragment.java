/*
 * Shows a list of campaigns for one category, status and sort order taken from the fragment
 * arguments. onAttach builds the presenter and reads the CampaignConfig. onViewCreated finds the
 * views and wires pull-to-refresh. onStart calls loadData and installs a fresh adapter. The
 * presenter answers through the hideContent, showCampaigns and showError callbacks, which switch
 * between the list, the alert view and the loading indicator. Whether pull-to-refresh exists is
 * decided twice from one remote flag: once to pick the layout and once to wire the swipe listener.
 */
package app.reward.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtevia.design.widget.alert.AlertView;
import com.obtevia.llaollao.R;

import java.util.List;

import app.error.SignInRequiredException;
import app.message.presenter.MessageListPresenter;
import base.BaseFragment;
import config.RemoteConfig;
import contract.TertiaryMessageView;
import loyalty.reward.ui.CampaignAdapter;
import loyalty.Campaign;
import model.CampaignConfig;
import loyalty.MessageRepositoryImpl;
import core.ServiceLocator;
import session2.UserSession;

/**
 * This class cover technical backing of campaigns listing screen.
 *
 */
public class RewardCampaignListingFragment extends BaseFragment implements TertiaryMessageView {

    public MessageListPresenter presenter;

    public CampaignConfig listingConfig;
    public CampaignAdapter adapter;

    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public AlertView alertView;
    public ContentLoadingProgressBar loadingIndicator;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The remote flag defaults to off, which selects the non-refreshable layout. onViewCreated
        // reads the same flag and null-checks the swipe container, so a layout without one is
        // tolerated.
        if (RemoteConfig.getValue(":loyalty:reward:campaignListingsSwipeToRefresh-enabled", false)) {
            return inflater.inflate(R.layout.loyalty_reward_fragment_campaign_listing, container, false);
        }

        return inflater.inflate(R.layout.loyalty_reward_fragment_campaign_listing_non_refreshable, container, false);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // The presenter is created here so that it exists before onStart calls loadData. It is
        // released in onDetach. The fragment is its only view argument.
        presenter = new MessageListPresenter(
                null, this, null, ServiceLocator.getInstance()
        );

        final Bundle args = getArguments();
        // A missing bundle and a bundle without the config under that key both fail at attach
        // time, instead of later as a null config inside loadData or the refresh listener.
        if (args == null) {
            throw new IllegalArgumentException("Fragment should be instantiated with valid non null RewardCampaignListingConfiguration");
        }

        listingConfig = (CampaignConfig) args.getParcelable("ARG_CAMPAIGN_LISTING_CONFIGURATION");

        if (listingConfig == null) {
            throw new IllegalArgumentException("Fragment should be instantiated with valid non null RewardCampaignListingConfiguration");
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        presenter.dispose();
    }

    @Override
    public final void onStart() {
        super.onStart();
        loadData();
        if (recyclerView != null) {
            // A new adapter is built from the listing config on every start and replaces the
            // previous one. Its item list is filled later by showCampaigns.
            recyclerView.setAdapter(adapter = new CampaignAdapter(listingConfig));
        }

        adapter.listener = new CampaignAdapter.OnCampaignClickListener() {
        };
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefresh = view.findViewById(R.id.vSwipeRefreshLayout);
        alertView = view.findViewById(R.id.vAlertView);
        loadingIndicator = view.findViewById(R.id.vLoadingIcon);
        recyclerView = view.findViewById(R.id.vCampaignList);
        // Unlike the other views, recyclerView is used without a null check, so the chosen layout
        // must contain vCampaignList.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));

        if (swipeRefresh != null) {
            if (RemoteConfig.getValue(":loyalty:reward:campaignListingsSwipeToRefresh-enabled", false)) {
                swipeRefresh.setEnabled(true);
                swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The swipe spinner is stopped at once instead of when the reload
                        // finishes.
                        swipeRefresh.setRefreshing(false);

                        if (presenter != null) {
                            // Clears the stored result for this listing before reloading
                            MessageRepositoryImpl repository = (MessageRepositoryImpl) presenter.repository;
                            // The cast requires the presenter's repository to be a
                            // MessageRepositoryImpl. The key is built from the same three config
                            // values that loadData passes, so the entry written to null is the one
                            // for this exact listing.
                            String key = repository.cacheKey(listingConfig.category, listingConfig.status, listingConfig.sortOrder);
                            repository.filteredMessagesCache.put(key, null);

                            loadData();
                        }
                    }
                });
            } else {
                swipeRefresh.setEnabled(false);
            }
        }
    }

    @Override
    public final void onRefreshEvent(final UserSession session) {
        // A session refresh reloads the listing with the new session's token.
        loadData();
    }

    @Override
    public final void showCampaigns(List<Campaign> campaigns) {
        if (loadingIndicator != null) {
            loadingIndicator.a();
        }

        if (alertView != null) {
            alertView.hide();
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }

        // The adapter's items are replaced, not appended to, and a null list counts as empty. For
        // example, null or an empty list leaves zero items, and the no-content message is shown
        // below.
        adapter.items.clear();
        if (campaigns != null) {
            adapter.items.addAll(campaigns);
        }
        adapter.notifyDataSetChanged();

        // The check runs after the list has been made visible, so an empty result shows the
        // no-content message in the alert view while the list itself stays visible.
        if (adapter.getItemCount() == 0) {
            if (alertView != null) {
                alertView.showMessage(getString(R.string.loyalty_reward_campaign_noContent));
            }
        }
    }

    @Override
    public final void showError(Throwable error) {
        if (loadingIndicator != null) {
            loadingIndicator.a();
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }

        if (alertView != null) {
            // A sign-in error gets a button that starts the sign-in flow. Any other error gets a
            // retry button that calls loadData again.
            if (error instanceof SignInRequiredException) {
                alertView.showPositive(error.getMessage(), getString(R.string.general_signIn), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RemoteConfig.browser.openSignIn();
                    }
                });
            } else {
                alertView.showPositive(error.getMessage(), getString(R.string.general_retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        }
    }

    @Override
    public final void hideContent() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }

        if (alertView != null) {
            alertView.hide();
        }

        if (loadingIndicator != null) {
            loadingIndicator.b();
        }
    }

    public final void loadData() {
        // Without a session, the sign-in error is shown directly and the presenter is never
        // called. With a session, the token and the three config values are passed to the
        // presenter.
        if (getSession() == null) {
            showError(new SignInRequiredException());
            return;
        }

        presenter.loadFilteredMessages(getSession().getToken(), listingConfig.category, listingConfig.status, listingConfig.sortOrder);
    }
}
