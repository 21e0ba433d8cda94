/*
 * Hosts a reward's content fragment, which needs a Reward and a zxing BarcodeFormat from the
 * intent. Both are passed to RewardContentFragment unchanged, under the same keys. Missing data
 * throws an exception here instead of closing the screen.
 */
package com.obtevia.loyalty2.rewards.presentation.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.obtevia.llaollao.R;

import com.google.zxing.BarcodeFormat;
import base.BaseActivity;
import rewards.Reward;
import app.reward.ui.RewardContentFragment;

public class RewardContentActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing key throws IllegalArgumentException and crashes the launch rather than
        // finishing quietly.
        if (getIntent() == null || !getIntent().hasExtra("__rwd")
                || !getIntent().hasExtra("__brc_fmt")) {
            throw new IllegalArgumentException("Expected valid nonnull Reward object and Barcode Type");
        }

        Reward reward            = (Reward)        getIntent().getSerializableExtra("__rwd");
        BarcodeFormat barcodeFormat = (BarcodeFormat) getIntent().getSerializableExtra("__brc_fmt");

        // A key can be present with a null value, so the values are checked again after reading.
        if (reward == null || barcodeFormat == null) {
            throw new IllegalArgumentException("Expected valid nonnull Reward object and Barcode Format");
        }

        setContentView(R.layout.loyalty_reward_activity_reward_content);

        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.BackStackRecord ft = new androidx.fragment.app.BackStackRecord(fm);
        Bundle args = new Bundle();
        args.putSerializable("__rwd", reward);
        args.putSerializable("__brc_fmt", barcodeFormat);
        Fragment fragment = new RewardContentFragment();
        fragment.setArguments(args);
        // The fragment is committed into vFrame after setContentView. The toolbar is set up only
        // afterwards.
        ft.g(R.id.vFrame, fragment);
        ft.d();

        setupToolbar();

        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
        }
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
