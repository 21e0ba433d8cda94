/*
 * Shows the voucher catalogue by putting a CatalogueFragment into the catalogue container. As that
 * fragment's CatalogueListener, it opens CampaignActivity for the tapped campaign, passed as the
 * "ctle" extra. The launch uses request code 10001, so CampaignActivity's RESULT_OK with the
 * purchase flag is delivered back here. The onActivityResult override only forwards to the
 * superclass and does not act on the result itself. The up button finishes the activity.
 */
package com.obtevia.loyalty.reward;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obtevia.llaollao.R;

import app.loyalty2.Catalogue;

import app.rewards.ui.CatalogueFragment;
import app.rewards.ui.CatalogueListener;

public class CampaignCatalogueActivity extends AppCompatActivity implements CatalogueListener {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.loyalty_activity_reward_campaign_catalogue);
    if (getSupportActionBar() != null) {
      getSupportActionBar().n(true);
      getSupportActionBar().t(R.string.reward_purchaseVoucher);
    }

    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction transaction = new BackStackRecord(fm);
    Fragment catalogueFragment = new CatalogueFragment();

    // The bundle is empty: the fragment gets an arguments object that has no keys.
    Bundle bundle = new Bundle();
    catalogueFragment.setArguments(bundle);
    transaction.g(R.id.loyalty_reward_catalogue_fragment_container, catalogueFragment);
    transaction.d();
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public final void onCatalogueClicked(Catalogue campaign) {
    final Intent intent = new Intent(this, CampaignActivity.class);
    intent.putExtra("ctle", campaign);
    startActivityForResult(intent, 10001);
  }
}
