// Stand-in for com.google.android.material.tabs.TabLayout (Material components; its AAR's resources do not
// build with Debian's aapt). A row of equal tabs with a line under the selected one. Linked to a ViewPager it
// shows one tab per page titled by the adapter, follows the pager's page and turns the pager to a chosen tab.
// R8 name: o(ViewPager, boolean) = setupWithViewPager(viewPager, autoRefresh).
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.internal.ResAutoAttrs;
import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {
    /**
     * Only onTabSelected exists here: the Material listener also has onTabUnselected and
     * onTabReselected, and reselecting a tab (see selectTab) notifies no one in this stub.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);
    }

    public static class Tab {
        final TabLayout parent;
        final TextView view;
        int position = -1;

        Tab(TabLayout parent) {
            this.parent = parent;
            this.view = new TextView(parent.getContext());
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public CharSequence getText() {
            return view.getText();
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            parent.selectTab(this);
        }
    }

    private final LinearLayout strip;
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final ArrayList<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicator = new Paint();
    private final ColorStateList textColors;
    private Tab selected;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private final DataSetObserver pagerObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPagerAdapter();
        }
    };
    private final ViewPager.i_2 pageListener = new ViewPager.i_2() {
        @Override
        public void a(int state) {
        }

        @Override
        public void b(int position) {
            if (position >= 0 && position < tabs.size()) {
                selectTab(tabs.get(position));
            }
        }

        @Override
        public void c(int position, float positionOffset) {
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int accent = ResAutoAttrs.color(context, attrs, "tabIndicatorColor",
                ResAutoAttrs.themeColor(context, android.R.attr.colorAccent, 0xFF018786));
        indicator.setColor(accent);
        int selectedColor = ResAutoAttrs.color(context, attrs, "tabSelectedTextColor", accent);
        textColors = new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}},
                new int[] {selectedColor, ResAutoAttrs.color(context, attrs, "tabTextColor", Color.GRAY)});
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(final Tab tab) {
        float density = getResources().getDisplayMetrics().density;
        tab.position = tabs.size();
        tabs.add(tab);
        tab.view.setGravity(Gravity.CENTER);
        tab.view.setAllCaps(true);
        tab.view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.view.setTextColor(textColors);
        tab.view.setPadding((int) (12 * density), (int) (12 * density), (int) (12 * density), (int) (12 * density));
        tab.view.setOnClickListener(v -> selectTab(tab));
        // Tabs always share the width equally; app:tabMode and app:tabGravity, which the Material
        // class reads, are ignored here.
        strip.addView(tab.view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (selected == null) {
            selectTab(tab);
        }
    }

    public void removeAllTabs() {
        strip.removeAllViews();
        tabs.clear();
        selected = null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.position;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    void selectTab(Tab tab) {
        if (tab == selected) {
            return;
        }
        selected = tab;
        for (Tab t : tabs) {
            t.view.setSelected(t == tab);
        }
        invalidate();
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            l.onTabSelected(tab);
        }
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
    }

    public void setupWithViewPager(ViewPager viewPager) {
        o(viewPager, true);
    }

    /** setupWithViewPager(viewPager, autoRefresh) */
    public void o(ViewPager viewPager, boolean autoRefresh) {
        if (this.viewPager != null) {
            this.viewPager = null;
        }
        setPagerAdapter(null, false);
        if (viewPager == null) {
            removeAllTabs();
            return;
        }
        viewPager.b(pageListener);
        if (autoRefresh) {
            viewPager.addOnAdapterChangeListener((pager, oldAdapter, newAdapter) -> {
                if (this.viewPager == pager) {
                    setPagerAdapter(newAdapter, true);
                }
            });
        }
        this.viewPager = viewPager;
        setPagerAdapter(viewPager.getAdapter(), autoRefresh);
    }

    private void setPagerAdapter(PagerAdapter adapter, boolean observe) {
        if (pagerAdapter != null) {
            try {
                pagerAdapter.unregisterDataSetObserver(pagerObserver);
            } catch (IllegalStateException notRegistered) {
                // it was set up without observing
            }
        }
        pagerAdapter = adapter;
        if (adapter != null && observe) {
            adapter.registerDataSetObserver(pagerObserver);
        }
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        removeAllTabs();
        if (pagerAdapter == null) {
            return;
        }
        ViewPager pager = viewPager;
        viewPager = null;
        for (int i = 0; i < pagerAdapter.c(); i++) {
            addTab(newTab().setText(pagerAdapter.d(i)));
        }
        viewPager = pager;
        if (pager != null && pager.getCurrentItem() < tabs.size()) {
            selectTab(tabs.get(pager.getCurrentItem()));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected != null) {
            View v = selected.view;
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(v.getLeft(), getHeight() - height, v.getRight(), getHeight(), indicator);
        }
    }
}
