// Stand-in for com.google.android.material.tabs.TabLayoutMediator (Material components; its AAR's resources do
// not build with Debian's aapt): gives the TabLayout one tab per ViewPager2 page, configured by the strategy,
// keeps the selected tab and the page together. R8 name: a() = attach().
package com.google.android.material.tabs;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class TabLayoutMediator {
    public interface TabConfigurationStrategy {
        void onConfigureTab(TabLayout.Tab tab, int position);
    }

    private final TabLayout tabLayout;
    private final ViewPager2 viewPager;
    private final TabConfigurationStrategy strategy;
    private boolean attached;

    public TabLayoutMediator(TabLayout tabLayout, ViewPager2 viewPager, TabConfigurationStrategy strategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.strategy = strategy;
    }

    /** attach() */
    public void a() {
        if (attached) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        attached = true;
        viewPager.c(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void c(int position) {
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }
        });
        tabLayout.addOnTabSelectedListener(tab -> {
            if (viewPager.getCurrentItem() != tab.getPosition()) {
                viewPager.e(tab.getPosition(), true);
            }
        });
        // Only notifyDataSetChanged repopulates the tabs here; item-range notifications reach
        // AdapterDataObserver's empty defaults, whereas Material's mediator repopulates on every
        // adapter change.
        viewPager.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                populateTabs();
            }
        });
        populateTabs();
    }

    private void populateTabs() {
        tabLayout.removeAllTabs();
        int count = viewPager.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            strategy.onConfigureTab(tab, i);
            tabLayout.addTab(tab);
        }
        TabLayout.Tab current = tabLayout.getTabAt(Math.min(viewPager.getCurrentItem(), count - 1));
        if (current != null) {
            current.select();
        }
    }
}
