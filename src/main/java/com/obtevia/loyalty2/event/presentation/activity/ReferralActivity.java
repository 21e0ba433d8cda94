/*
 * Hosts a ReferralFragment inside the vFragmentContainer view, handing it the layout resource id
 * received in the launch intent as its fragment argument, and closes the activity when the
 * toolbar's home item is tapped.
 */
package com.obtevia.loyalty2.event.presentation.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obtevia.llaollao.R;

import base.BaseActivity;
import referral.ReferralFragment;

public class ReferralActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loyalty_event_activity_referral);
        setUpToolbar();

        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
        }

        // Stays 0 when the intent has no extras, and Bundle.getInt also returns 0 when
        // EXTRA_LAYOUT_RESOURCE is absent, so the fragment receives 0 in both cases.
        int layoutId = 0;
        if (getIntent().getExtras() != null) {
            layoutId = getIntent().getExtras().getInt("EXTRA_LAYOUT_RESOURCE");
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = new BackStackRecord(fragmentManager);

        Bundle arguments = new Bundle();
        arguments.putInt("ARG_LAYOUT_RESOURCE", layoutId);
        Fragment fragment = new ReferralFragment();
        fragment.setArguments(arguments);

        transaction.g(R.id.vFragmentContainer, fragment);
        transaction.d();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        // Home ends this activity with finish() and consumes the event; every other item is left
        // to BaseActivity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
