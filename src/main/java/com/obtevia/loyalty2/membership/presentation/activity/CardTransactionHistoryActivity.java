/*
 * Hosts a TransactionHistoryFragment in the vFrame container and forwards the membership card
 * number from the launch intent. It uses the same ARG_MEMBERSHIP_CARD_NUMBER key for both the
 * intent extra and the fragment argument. The home item goes back via onBackPressed.
 */
package com.obtevia.loyalty2.membership.presentation.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obtevia.llaollao.R;

import base.BaseActivity;
import app.loyalty.history.TransactionHistoryFragment;

public class CardTransactionHistoryActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loyalty_membership_activity_card_transaction_history);

        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
            getSupportActionBar().p();
        }

        // Null when the intent has no extras or lacks the key. putString then stores that null, so
        // the fragment gets an explicit null card number rather than a missing entry.
        String membershipCardNumber = null;
        if (getIntent().getExtras() != null) {
            membershipCardNumber = getIntent().getExtras().getString("ARG_MEMBERSHIP_CARD_NUMBER");
        }

        Fragment fragment = new TransactionHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ARG_MEMBERSHIP_CARD_NUMBER",membershipCardNumber);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
        fragmentTransaction.g(R.id.vFrame,fragment);
        fragmentTransaction.d();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item){
        // Home is consumed after onBackPressed; everything else reaches BaseActivity.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
