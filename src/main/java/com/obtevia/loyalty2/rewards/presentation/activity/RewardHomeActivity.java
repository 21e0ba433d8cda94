/*
 * Hosts the rewards home fragment and forwards three intent extras to it: the tab order, the
 * campaign listing config and the catalogue listing config. Each extra moves to a renamed argument
 * key. No extra is checked, so a missing one is passed on as null.
 */
package com.obtevia.loyalty2.rewards.presentation.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.obtevia.llaollao.R;

import base.BaseActivity;
import model.CampaignConfig;
import rewards.CatalogueConfig;
import app.reward.ui.RewardHomeFragment;

public class RewardHomeActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.loyalty_reward_activity_home);

        setupToolbar();

        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
        }

        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.BackStackRecord ft = new androidx.fragment.app.BackStackRecord(fm);
        // The tab order arrives as a serialized ContentTab array under "_ctodr" and is passed on
        // as "ARG_CONTENT_ORDER".
        RewardHomeFragment.ContentTab[] contentOrder = (RewardHomeFragment.ContentTab[]) getIntent().getSerializableExtra("_ctodr");
        // Both configs are read as Parcelables. Each EXTRA_ key is passed on under its matching
        // ARG_ key.
        CampaignConfig campaignConfig = getIntent().getParcelableExtra("EXTRA_REWARD_CAMPAIGN_LISTING_CONFIG");
        CatalogueConfig catalogueConfig = getIntent().getParcelableExtra("EXTRA_REWARD_CATALOGUE_LISTING_CONFIG");
        Fragment fragment = new RewardHomeFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_CONTENT_ORDER", contentOrder);
        args.putParcelable("ARG_REWARD_CAMPAIGN_LISTING_CONFIG", campaignConfig);
        args.putParcelable("ARG_REWARD_CATALOGUE_LISTING_CONFIG", catalogueConfig);
        fragment.setArguments(args);
        // The fragment goes into the vFrame container of the layout set above.
        ft.g(R.id.vFrame, fragment);
        ft.d();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button behaves like back.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
