/*
 * Shows campaigns and catalogue items in one list: a ConcatAdapter puts the campaign section above
 * the catalogue section. loadData issues two presenter requests, one for filtered campaigns and
 * one for primary items. Every completion, whether a non-empty list, an empty list or an error,
 * increments pendingCount. updateViewState leaves the loading state only when pendingCount equals
 * 2. Errors from both requests collect in errors, and the first one decides the alert. Tapping a
 * catalogue item opens its detail activity.
 */
package app.reward.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.design.widget.alert.AlertView;
import com.obtevia.llaollao.R;
import com.obtevia.loyalty2.rewards.presentation.activity.RewardCatalogueContentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import app.error.SignInRequiredException;
import app.message.presenter.MessageListPresenter;
import base.BaseFragment;
import config.RemoteConfig;
import contract.PrimaryMessageView;
import contract.TertiaryMessageView;
import feedcallback.FeedListener;
import loyalty.reward.ui.CampaignAdapter;
import loyalty.reward.ui.CatalogueAdapter;
import loyalty.Campaign;
import model.CampaignConfig;
import rewards.CatalogueConfig;
import loyalty.CatalogueItem;
import core.ServiceLocator;
import session2.UserSession;

/**
 * This class cover generic functionality of catalogue listing screen.
 *
 */
public class RewardCatalogueListingFragment extends BaseFragment implements TertiaryMessageView, PrimaryMessageView {

    public MessageListPresenter presenter;

    public CampaignConfig listingConfig;
    public CatalogueConfig campaignConfig;
    public CatalogueAdapter catalogueAdapter;
    public CampaignAdapter campaignAdapter;

    /**
     * pendingCount counts finished requests out of two. loadData resets it to 0, or sets it
     * straight to 2 when there is no session so that the sign-in error shows at once.
     */
    public final AtomicInteger pendingCount = new AtomicInteger(0);
    public final ArrayList<Throwable> errors = new ArrayList<>();

    public RecyclerView recyclerView;
    public AlertView alertView;
    public ContentLoadingProgressBar loadingIndicator;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loyalty_reward_fragment_campaign_catalogue_listing, container, false);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // The fragment is passed for both view slots, so campaign and primary results both arrive
        // in this class.
        presenter = new MessageListPresenter(null, this, this, ServiceLocator.getRepository());

        final Bundle args = getArguments();
        if (args == null) {
            throw new IllegalArgumentException("Fragment should be instantiated with valid non null RewardCatalogueListingConfiguration");
        }

        // Both configs are required: the campaign config under "arcam" and the catalogue config
        // under "arcat".
        listingConfig = args.getParcelable("arcam");
        campaignConfig = args.getParcelable("arcat");
        if (listingConfig == null || campaignConfig == null) {
            throw new IllegalArgumentException("Fragment should be instantiated with valid non null RewardCatalogueListingConfiguration and rewardCampaignListingConfiguration");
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
    }

    @Override
    public final void onRefreshEvent(final UserSession session) {
        loadData();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        alertView = view.findViewById(R.id.vAlertView);
        loadingIndicator = view.findViewById(R.id.vLoadingIcon);
        recyclerView = view.findViewById(R.id.vCampaignCatalogueList);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // The two section adapters are created here, and loadData and every result callback depend
        // on them. updateViewState's empty check counts the items of both sections together.
        recyclerView.setAdapter(new ConcatAdapter(
                        campaignAdapter = new CampaignAdapter(listingConfig),
                        catalogueAdapter = new CatalogueAdapter(campaignConfig)
                )
        );

        catalogueAdapter.itemListener = new FeedListener() {
            @Override
            public void onResult(CatalogueItem item) {
                // requireContext throws if the click arrives after the fragment is detached.
                RewardCatalogueContentActivity.start(requireContext(), item);
            }
        };
    }

    @Override
    public final void hideContent() {
    }

    @Override
    public final void onCataloguesLoading() {
    }

    /**
     * Both loads deliver their list here: campaigns go to the campaign section and catalogue items
     * to the catalogue section. An empty list only counts as a finished request.
     */
    @Override
    public final void showMessages(List messages) {
        // An empty or null list is counted as finished without touching either section. Otherwise
        // the type of the first element picks the section, so a list starting with a Campaign goes
        // to showCampaigns.
        if (messages == null || messages.isEmpty()) {
            pendingCount.incrementAndGet();
            updateViewState();
        } else if (messages.get(0) instanceof Campaign) {
            showCampaigns(messages);
        } else {
            showCatalogues(messages);
        }
    }

    /** Both loads report their start here; each of the two names does nothing, as above. */
    @Override
    public final void showLoading() {
        hideContent();
        onCataloguesLoading();
    }

    @Override
    public final void showCampaigns(List<Campaign> campaigns) {
        campaignAdapter.items.clear();
        if (campaigns != null) {
            campaignAdapter.items.addAll(campaigns);
        }
        campaignAdapter.notifyDataSetChanged();

        // Counting happens after the section is filled, so when the second result arrives,
        // updateViewState already sees both sections' items.
        pendingCount.incrementAndGet();
        updateViewState();
    }

    @Override
    public final void showCatalogues(List<CatalogueItem> catalogues) {
        catalogueAdapter.items.clear();
        if (catalogues != null) {
            catalogueAdapter.items.addAll(catalogues);
        }
        catalogueAdapter.notifyDataSetChanged();

        pendingCount.incrementAndGet();
        updateViewState();
    }

    @Override
    public final void onLoadError(Throwable error) {
        errors.add(error);

        pendingCount.incrementAndGet();
        updateViewState();
    }

    @Override
    public final void showError(Throwable error) {
        errors.add(error);

        pendingCount.incrementAndGet();
        updateViewState();
    }

    public final void loadData() {
        if (getSession() == null) {
            errors.clear();
            errors.add(new SignInRequiredException());

            // For example, with no session, errors holds one sign-in error and the count is 2, so
            // updateViewState takes the error branch with a sign-in button.
            pendingCount.set(2);
            updateViewState();
            return;
        }

        // The counter and both sections are reset before the requests go out, so results from the
        // new load are not mixed with old items.
        pendingCount.set(0);
        campaignAdapter.items.clear();
        campaignAdapter.notifyDataSetChanged();
        catalogueAdapter.items.clear();
        catalogueAdapter.notifyDataSetChanged();

        presenter.loadFilteredMessages(getSession().getToken(), listingConfig.category, listingConfig.status, listingConfig.sortOrder);

        errors.clear();

        presenter.loadPrimaryMessages(getSession().getToken());

        // This call shows the loading state whenever fewer than two results have arrived by this
        // point.
        updateViewState();
    }

    public final void updateViewState() {
        // For example, if campaigns return three items and the catalogue request fails, the count
        // reaches 2 with one error. The list then shows the three campaigns together with a retry
        // alert, because the error branch keeps the list visible.
        if (pendingCount.get() != 2) {
            recyclerView.setVisibility(View.GONE);
            loadingIndicator.b();
            alertView.hide();
        } else if (errors.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            loadingIndicator.a();
            if (errors.get(0) instanceof SignInRequiredException) {
                alertView.showPositive(errors.get(0).getMessage(), getString(R.string.general_signIn), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RemoteConfig.browser.openSignIn();
                    }
                });
            } else {
                alertView.showPositive(errors.get(0).getMessage(), getString(R.string.general_retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        } else if (Objects.requireNonNull(recyclerView.getAdapter()).getItemCount() == 0) {
            alertView.showMessage(getString(R.string.loyalty_reward_noActiveContent));
            recyclerView.setVisibility(View.GONE);
            loadingIndicator.a();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            alertView.hide();
            loadingIndicator.a();
        }
    }
}
