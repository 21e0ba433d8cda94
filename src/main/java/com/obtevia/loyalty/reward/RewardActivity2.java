/*
 * Hosts the reward list by putting a RewardListFragment into its container. It acts as that
 * fragment's VoucherListener and RewardListListener. Tapping a voucher opens VoucherActivity2 with
 * the voucher under the "rwd" extra, and the browse action opens CampaignCatalogueActivity; filter
 * changes are ignored. The up button finishes the activity.
 */
package com.obtevia.loyalty.reward;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obtevia.llaollao.R;

import app.loyalty2.Voucher;

import app.rewards.ui.VoucherListener;

/**
 * This activity shows the user reward list.
 */
public class RewardActivity2 extends AppCompatActivity implements VoucherListener, RewardListFragment.RewardListListener {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.loyalty_activity_reward_2);
    if (getSupportActionBar() != null) {
      getSupportActionBar().n(true);
      getSupportActionBar().t(R.string.reward);
    }

    final FragmentManager fm = getSupportFragmentManager();
    final FragmentTransaction transaction = new BackStackRecord(fm);
    // The fragment gets no arguments; it picks up this activity as its listeners when it attaches.
    transaction.g(R.id.loyalty_reward_fragment_container, new RewardListFragment());
    transaction.d();
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onVoucherClicked(Voucher data) {
    final Intent intent = new Intent(this, VoucherActivity2.class);
    // The key must match the one VoucherActivity2 reads, or that activity shows an error toast and
    // closes.
    intent.putExtra("rwd", data);
    startActivity(intent);
  }

  @Override
  public final void onFilterChanged() {
    //nothing
  }

  @Override
  public void onBrowseCatalogueClick(View view) {
    // This is a plain start, not a start for result, so the purchase flag returned by the
    // catalogue flow is not read here.
    startActivity(new Intent(RewardActivity2.this, CampaignCatalogueActivity.class));
  }
}
