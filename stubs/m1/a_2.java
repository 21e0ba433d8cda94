// Stand-in for androidx.navigation-ui's NavigationUI item listener under its renamed name
// m1.a_2: when a bottom navigation item is chosen, its NavController goes to the destination
// with the item's id (back to the start destination first, as NavigationUI does).
package m1;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

import j1.i_2;

public final class a_2 implements NavigationBarView.OnItemSelectedListener {
    private final i_2 mController;

    /** The int picks the listener's kind in the renamed class; 0 is the item-selected one. */
    public a_2(i_2 controller, int kind) {
        mController = controller;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        try {
            mController.navigateFromStart(item.getItemId());
        } catch (IllegalArgumentException e) {
            return false;
        }
        return mController.getCurrentDestination() != null
                && mController.getCurrentDestination().id == item.getItemId();
    }
}
