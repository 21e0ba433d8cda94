/*
 * Opens the sale detail as a fragment. It reads the sales ID from the EXTRA_SALES_ID extra and
 * closes when the ID is missing or empty. Otherwise it sets up the app bar and puts a new
 * SalesDetailFragment, carrying the ID as ARG_SALES_ID, into the vFrame container. The up action
 * finishes the activity.
 */
package com.obtevia.loyalty2.sales.presentation.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obtevia.llaollao.R;

import loyalty.sales.history.SalesDetailFragment;

import base.BaseActivity;

public class SalesHistoryDetailTableActivity extends BaseActivity {

  public String salesId;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.loyalty_sales_activity_sales_detail_table);

    // read argument
    Bundle extras = getIntent().getExtras();
    // With no extras, finish() runs but the method continues; salesId stays null, so the check
    // below returns before any fragment is made.
    if (extras == null) {
      finish();
    } else {

      salesId = extras.getString("EXTRA_SALES_ID");
    }
    // The return is needed because finish() does not stop onCreate; without it, an empty ID would
    // still reach the fragment.
    if (salesId == null || salesId.isEmpty()) {
      finish();
      return;
    }

    setupAppBar();

    if (getSupportActionBar() != null) {
      getSupportActionBar().setHomeButtonEnabled(true);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle(R.string.loyalty_sales_receiptDetailActivity_title);
    }
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
    Fragment fragment = new SalesDetailFragment();
    Bundle arguments = new Bundle();
    // The ID travels as the ARG_SALES_ID argument, so this key must match the one
    // SalesDetailFragment reads.
    arguments.putString("ARG_SALES_ID", salesId);
    fragment.setArguments(arguments);
    int id = R.id.vFrame;
    fragmentTransaction.replace(id, fragment);
    fragmentTransaction.commit();
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
