/*
 * Shows the details of one voucher. It requires a Voucher under the "rwd" intent extra; if the
 * extra is missing, it shows a short error toast and finishes. Otherwise it passes the voucher to
 * a VoucherDetailFragment placed in the reward container. It reuses RewardActivity2's layout, so
 * the container id is the same one the reward list uses. The up button finishes the activity.
 */
package com.obtevia.loyalty.reward;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obtevia.llaollao.R;

import app.loyalty2.Voucher;

import app.rewards.ui.VoucherDetailFragment;

/**
 * This activity displays the reward detail given by the "rwd" intent extra.
 */
public class VoucherActivity2 extends AppCompatActivity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The check comes before setContentView, so a missing voucher never inflates the layout.
    final Voucher selectedReward = getIntent().getParcelableExtra("rwd");
    if (selectedReward == null) {
      Toast.makeText(this, "An error occurred while displaying reward", Toast.LENGTH_SHORT).show();
      finish();
      return;
    }

    setContentView(R.layout.loyalty_activity_reward_2);
    if (getSupportActionBar() != null) {
      getSupportActionBar().n(true);
      getSupportActionBar().t(R.string.voucher_information_title);
    }

    final FragmentManager fragmentManager = getSupportFragmentManager();
    final FragmentTransaction fragmentTransaction = new BackStackRecord(fragmentManager);
    final Fragment fragment = new VoucherDetailFragment();
    final Bundle fragmentArgument = new Bundle();
    // The intent key is "rwd" but the fragment argument key is "rd"; each key must match the code
    // that reads it.
    fragmentArgument.putParcelable("rd", selectedReward);
    fragment.setArguments(fragmentArgument);
    fragmentTransaction.g(R.id.loyalty_reward_fragment_container, fragment);
    fragmentTransaction.d();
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
}
