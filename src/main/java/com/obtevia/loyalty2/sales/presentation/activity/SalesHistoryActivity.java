/*
 * Hosts the sales history list. It sets the layout, adds an up arrow to the app bar and puts a new
 * SalesHistoryFragment into the vFrame container. Pressing the up arrow finishes the activity.
 */
package com.obtevia.loyalty2.sales.presentation.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obtevia.llaollao.R;

import loyalty.sales.history.SalesHistoryFragment;

import base.BaseActivity;

public class SalesHistoryActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.loyalty_sales_activity_sales_history);

        setupAppBar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().p();
        }

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        int id = R.id.vFrame;
        // replace removes whatever fragment already sits in vFrame, so the container holds only
        // this history fragment after the commit.
        fragmentTransaction.replace(id, new SalesHistoryFragment());
        fragmentTransaction.commit();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home item is the up arrow enabled above, and handling it closes the screen; any
            // other item falls through to the base class.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
