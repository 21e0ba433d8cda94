// Stand-in for com.google.android.material.navigation.NavigationBarView (Material components; its AAR's
// resources do not build with Debian's aapt). It inflates its menu (app:menu or inflateMenu) and shows one item
// per menu item, icon over title, the checked one in the theme's primary color. Choosing an item asks the
// listener; when the listener agrees (or there is none) the item becomes the checked one.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import com.google.android.material.internal.ResAutoAttrs;

public abstract class NavigationBarView extends FrameLayout {
    public interface OnItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private final LinearLayout itemsView;
    private final ColorStateList itemColors;
    private OnItemSelectedListener listener;

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        itemsView = new LinearLayout(context);
        itemsView.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Only app:menu is read from the layout: app:itemIconTint and app:itemTextColor, which the
        // Material class honors, are ignored here, and the checked color always comes from the
        // theme's colorPrimary.
        int primary = ResAutoAttrs.themeColor(context, android.R.attr.colorPrimary, 0xFF6200EE);
        itemColors = new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}}, new int[] {primary, Color.GRAY});
        int menuRes = ResAutoAttrs.resource(attrs, "menu");
        if (menuRes != 0) {
            inflateMenu(menuRes);
        }
        // Menu items may be checked from outside (item.setChecked); the item views follow before each draw.
        // Items added to the menu in code get their views at the next measure.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                return !syncSelection();
            }
        });
    }

    /**
     * Any number of items is accepted here, while the Material class throws when a menu holds more
     * items than its maximum item count.
     */
    public void inflateMenu(int resId) {
        menu.clear();
        new MenuInflater(getContext()).inflate(resId, menu);
        for (int i = 0; i < menu.size(); i++) {
            menu.setGroupCheckable(menu.getItem(i).getGroupId(), true, true);
        }
        if (menu.size() > 0) {
            menu.getItem(0).setChecked(true);
        }
        buildItemViews();
    }

    public Menu getMenu() {
        return menu;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemsView.getChildCount() != menu.size()) {
            buildItemViews();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void buildItemViews() {
        itemsView.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            LinearLayout view = new LinearLayout(getContext());
            view.setOrientation(LinearLayout.VERTICAL);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
            view.setClickable(true);
            view.setId(item.getItemId());
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(item.getIcon());
            icon.setImageTintList(itemColors);
            icon.setDuplicateParentStateEnabled(true);
            view.addView(icon, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setTextColor(itemColors);
            title.setDuplicateParentStateEnabled(true);
            view.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            view.setOnClickListener(v -> select(item));
            itemsView.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        syncSelection();
    }

    /** Marks the item views of checked menu items selected; true when something changed. */
    private boolean syncSelection() {
        boolean changed = false;
        for (int i = 0; i < menu.size() && i < itemsView.getChildCount(); i++) {
            View view = itemsView.getChildAt(i);
            boolean checked = menu.getItem(i).isChecked();
            if (view.isSelected() != checked) {
                view.setSelected(checked);
                changed = true;
            }
        }
        return changed;
    }

    private void select(MenuItem item) {
        if (listener == null || listener.onNavigationItemSelected(item)) {
            item.setChecked(true);
            syncSelection();
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItemId() {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isChecked()) {
                return menu.getItem(i).getItemId();
            }
        }
        return View.NO_ID;
    }

    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            select(item);
        }
    }
}
