/*
 * Hosts the reward screens as ViewPager2 tabs, one page for each entry of contentOrder. onAttach
 * reads the order and two configs from the arguments and fills in a default for each one missing.
 * onViewCreated builds the pager adapter from those fields, so arguments must be set before
 * attach. Only REWARD_REDEEMED and CATALOGUE get dedicated pages; every other entry becomes an
 * empty Fragment.
 */
package app.reward.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.obtevia.llaollao.R;
import config.RemoteConfig;
import loyalty.Campaign;
import model.CampaignConfig;
import model.CampaignLayoutType;
import rewards.CampaignMembership;
import rewards.CampaignStatus;
import rewards.CatalogueConfig;

public class RewardHomeFragment extends Fragment {

    /**
     * Values may repeat in contentOrder, and each occurrence becomes its own page.
     */
    public enum ContentTab {
        CAMPAIGN, REWARD, REWARD_ACTIVE, REWARD_INACTIVE, REWARD_REDEEMED, CATALOGUE, CAMPAIGN_CATALOGUE;
    }

    public ContentTab[] contentOrder;
    public CampaignConfig campaignConfig;
    public CatalogueConfig catalogueConfig;
    public ViewPager2 pager;
    public TabLayout tabLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With no arguments all three fields stay null, so every default below applies.
        if (getArguments() != null) {
            contentOrder = (ContentTab[]) getArguments().getSerializable("ARG_CONTENT_ORDER");
            campaignConfig = getArguments().getParcelable("ARG_REWARD_CAMPAIGN_LISTING_CONFIG");
            catalogueConfig = getArguments().getParcelable("ARG_REWARD_CATALOGUE_LISTING_CONFIG");
        }
        if (contentOrder == null) {
            // The default order yields four tabs, and two of them (CAMPAIGN and REWARD_ACTIVE) map
            // to empty pages.
            contentOrder = new ContentTab[] { ContentTab.CAMPAIGN, ContentTab.REWARD_ACTIVE, ContentTab.REWARD_INACTIVE, ContentTab.CATALOGUE };
        }
        if (campaignConfig == null) {
            campaignConfig = new CampaignConfig(1f, true, CampaignLayoutType.DEFAULT_1, CampaignMembership.JOINED, Campaign.Type.STAMPS, CampaignStatus.PROCESSING);
        }
        // A config passed in replaces the default as a whole; its individual fields are not merged
        // with these.
        if (catalogueConfig == null) {
            catalogueConfig = new CatalogueConfig(CatalogueConfig.Orientation.VERTICAL, CatalogueConfig.CatalogueDisplayMode.LIST,
                    CatalogueConfig.CataloguePricing.POINT, null, true, true, 1f);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager = view.findViewById(R.id.vRewardPager);
        tabLayout = view.findViewById(R.id.vRewardTabLayout);
        // Both views are required; if either is missing, the pager gets no adapter and no tabs are
        // linked.
        if (pager != null && tabLayout != null) {
            pager.c(new RewardHomePageCallback());
            // Keeps one page on each side of the current one alive while the user moves between
            // tabs.
            pager.setOffscreenPageLimit(1);
            pager.e(0, true);
            // Swiping between pages follows a remote flag, with true as the default given here.
            pager.setUserInputEnabled(RemoteConfig.get(":loyalty:reward:rewardHomeSwipeToNextTab-enabled", Boolean.TRUE).booleanValue());
            pager.setAdapter(new FragmentStateAdapter(this) {
                @Override
                public int getItemCount() {
                    // Page count equals the number of entries, e.g. 4 with the default order.
                    return contentOrder.length;
                }
                @Override
                public Fragment createFragment(int position) {
                    switch (contentOrder[position]) {
                        case REWARD_REDEEMED:
                            return new InactiveRewardsFragment();
                        case CATALOGUE:
                            // The listing page gets catalogueConfig under "arlc", the key that its
                            // onCreate requires or it throws.
                            Bundle arguments = new Bundle();
                            arguments.putParcelable("arlc", catalogueConfig);
                            RewardCatalogueListingFragment2 rewardCatalogListingFragment = new RewardCatalogueListingFragment2();
                            rewardCatalogListingFragment.setArguments(arguments);
                            return rewardCatalogListingFragment;
                        default:
                            return new Fragment();
                    }
                }
            });
            // The configure callback is empty, so the tabs get no text or icon from here.
            TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, pager, (tab, position) -> {
            });
            tabLayoutMediator.a();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loyalty_reward_fragment_home, container, false);
    }

    public static final class RewardHomePageCallback extends ViewPager2.OnPageChangeCallback {

        @Override
        public void c(int position) {
        }

    }

}
