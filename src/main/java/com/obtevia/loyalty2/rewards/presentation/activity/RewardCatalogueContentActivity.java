/*
 * Wraps a catalogue item's content fragment in a screen of its own. start() puts the CatalogueItem
 * in the intent. onCreate checks for the extras, reads them back and passes them to
 * RewardCatalogueContentFragment as arguments. When the screen is asked to refresh, it closes
 * itself instead of reloading.
 */
package com.obtevia.loyalty2.rewards.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obtevia.llaollao.R;

import base.BaseActivity;
import feedcallback.Refreshable;
import loyalty.CatalogueItem;
import app.reward.ui.RewardCatalogueContentFragment;

public class RewardCatalogueContentActivity extends BaseActivity implements Refreshable {
    /**
     * Puts the item under "__ctg" and an explicit null under "__ctg_id". The id extra therefore
     * exists but holds no value, and the fragment gets a null id when launched through here.
     */
    public static void start(Context context, CatalogueItem catalogue) {
        Intent intent = new Intent(context, RewardCatalogueContentActivity.class);
        intent.putExtra("__ctg", catalogue);
        intent.putExtra("__ctg_id", (String) null);
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Either extra is enough to continue. With neither, a short message is shown and the
        // activity finishes before any layout is set.
        if (getIntent() == null
                || !(getIntent().hasExtra("__ctg") || getIntent().hasExtra("__ctg_id"))) {
            Toast.makeText(this, "Rewards content unavailable", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setContentView(R.layout.loyalty_reward_activity_catalogue_content);

        setupToolbar();

        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
        }

        String catalogueId = (String) getIntent().getSerializableExtra("__ctg_id");
        CatalogueItem catalogue = (CatalogueItem) getIntent().getSerializableExtra("__ctg");

        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.BackStackRecord ft = new androidx.fragment.app.BackStackRecord(fm);
        Bundle args = new Bundle();
        args.putSerializable("__ctg", catalogue);
        // The intent key "__ctg_id" becomes the fragment argument key "__ctgId", so the fragment
        // must read the latter.
        args.putSerializable("__ctgId", catalogueId);
        Fragment fragment = new RewardCatalogueContentFragment();
        fragment.setArguments(args);
        // The fragment goes into the vFrame container of the layout set earlier, so setContentView
        // must run before this.
        ft.g(R.id.vFrame, fragment);
        ft.d();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void refresh() {
        finish();
    }
}
