/*
 * Hosts a two-tab pager of purchase history: a "Sales" tab that is always first, then a second tab
 * of card transactions. The intent extras are read before the pager is built, because
 * useSpecificCard decides which second fragment and which tab title are added. When the flag is
 * set, the card number and flag are passed on to that fragment as arguments. Tapping a sales row
 * opens the detail screen keyed by the sale id.
 */
package com.obtevia.loyalty.history;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obtevia.llaollao.R;

import app.ui.adapters.TitledFragmentPagerAdapter;
import app.saleshistory.SalesHistoryFragment;
import app.saleshistory.TransactionHistoryFragment;

public class DualHistoryActivity extends AppCompatActivity implements SalesHistoryFragment.OnSalesItemClickListener {
    public SalesHistoryFragment salesFragment;
    public TransactionHistoryFragment cardFragment;
    public TitledFragmentPagerAdapter pagerAdapter;
    /**
     * Stays null, and useSpecificCard stays false, when the intent has no extras, so the second
     * tab then becomes the unrestricted "Membership" tab.
     */
    public String cardNumber;
    public boolean useSpecificCard;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dual_history);

        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
            getSupportActionBar().u("Transaction History");
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cardNumber = bundle.getString("ARG_MEMBERSHIP_CARD_NUMBER");
            useSpecificCard = bundle.getBoolean("ARG_USE_SPECIFIC_CARD");
        }

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout.setupWithViewPager(viewPager);

        // A new adapter is built on every onCreate, while the fragments are reused if the public
        // fields were already set.
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager());
        if (salesFragment == null) {
            salesFragment = new SalesHistoryFragment();
        }

        // Added first so it is page 0, which is the page setCurrentItem(0) selects below.
        pagerAdapter.addFragment(salesFragment, "Sales");

        if (useSpecificCard) {
            if (cardFragment == null) {
                // Restrict the card tab to the card number passed in
                TransactionHistoryFragment fragment = new TransactionHistoryFragment();
                Bundle arguments = new Bundle();
                // Uses the same extra keys the activity itself reads, so the fragment receives the
                // card number and a flag that is always true in this branch.
                arguments.putString("ARG_MEMBERSHIP_CARD_NUMBER", cardNumber);
                arguments.putBoolean("ARG_USE_SPECIFIC_CARD", true);
                fragment.setArguments(arguments);
                cardFragment = fragment;
                pagerAdapter.addFragment(fragment, "Card");
            }
        } else {
            if (cardFragment == null) {
                cardFragment = new TransactionHistoryFragment();
                pagerAdapter.addFragment(cardFragment, "Membership");
            }
        }

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.b(new PageChangeListener());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar home arrow behaves exactly like the system back button.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onSalesItemClick(long saleId) {
        // The numeric id is passed as its decimal string, e.g. 42 becomes "42".
        TransactionHistoryDetailActivity.start(this, String.valueOf(saleId));
    }

    public static final class PageChangeListener implements ViewPager.i_2 {
        @Override
        public final void a(int state) {
        }

        @Override
        public final void c(int position, float positionOffset) {
        }

        @Override
        public final void b(int position) {
        }
    }
}
