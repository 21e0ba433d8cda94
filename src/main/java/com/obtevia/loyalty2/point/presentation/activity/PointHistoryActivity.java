/*
 * Shows a PointHistoryFragment in the vFrame container without giving it any arguments, and treats
 * the toolbar's home item as a back press.
 */
package com.obtevia.loyalty2.point.presentation.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obtevia.llaollao.R;

import base.BaseActivity;
import syravan.PointHistoryFragment;

public class PointHistoryActivity extends BaseActivity {

    public static final int NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loyalty_point_activity_point_history);
        setUpToolbar();

        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
            getSupportActionBar().p();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        Fragment fragment = new PointHistoryFragment();

        transaction.g(R.id.vFrame, fragment);
        transaction.d();

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item){
        // Home is consumed after onBackPressed; every other item is left to BaseActivity.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
