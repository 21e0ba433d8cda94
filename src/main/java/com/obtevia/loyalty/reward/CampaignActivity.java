/*
 * Hosts the screen for one campaign. It reads the Catalogue passed under the "ctle" extra and, if
 * that extra is missing, shows a short toast and finishes. Otherwise it puts a CampaignFragment
 * into the layout's frame, carrying the same campaign under the same key. When the fragment
 * reports a purchase through onVoucherPurchased, the activity sets RESULT_OK with the boolean
 * "flag.vr.pd" extra and finishes, so a caller that started it for result can see the purchase.
 */
package com.obtevia.loyalty.reward;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obtevia.llaollao.R;

import app.loyalty2.Catalogue;

public class CampaignActivity extends AppCompatActivity implements CampaignFragment.CampaignFragmentListener {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The check runs before setContentView, so a missing campaign never inflates the layout.
    // CampaignFragment dereferences its campaign while binding views, so it must never be handed
    // null.
    Catalogue selectedCampaign = getIntent().getParcelableExtra("ctle");
    if (selectedCampaign == null) {
      Toast.makeText(this, "An error occurred while displaying reward", Toast.LENGTH_SHORT).show();
      finish();
      return;
    }

    setContentView(R.layout.loyalty_activity_reward_campaign);
    if (getSupportActionBar() != null) {
      getSupportActionBar().n(true);
      getSupportActionBar().t(R.string.reward);
    }

    final FragmentManager fragmentManager = getSupportFragmentManager();
    final FragmentTransaction fragmentTransaction = new BackStackRecord(fragmentManager);
    final Fragment fragment = new CampaignFragment();
    final Bundle fragmentArgument = new Bundle();
    fragmentArgument.putParcelable("ctle", selectedCampaign);
    fragment.setArguments(fragmentArgument);
    fragmentTransaction.g(R.id.loyalty_reward_campaign_frame, fragment);
    fragmentTransaction.d();
  }

  @Override
  public final void onVoucherPurchased() {
    final Intent intent = new Intent();
    intent.putExtra("flag.vr.pd", true);
    setResult(RESULT_OK, intent);
    finish();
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
