// Stand-in for androidx.navigation-ui's NavigationUI destination listener under its renamed name
// m1.b_2: checks the bottom navigation item whose id is the new destination's; once the bar is
// gone it stops listening.
package m1;

import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

import j1.i_2;
import j1.t_2;

import java.lang.ref.WeakReference;

public final class b_2 implements i_2.b_2 {
    private final WeakReference<NavigationBarView> mBar;
    private final i_2 mController;

    public b_2(WeakReference<NavigationBarView> bar, i_2 controller) {
        mBar = bar;
        mController = controller;
    }

    @Override
    public void a(i_2 controller, t_2 destination) {
        NavigationBarView bar = mBar.get();
        if (bar == null) {
            mController.removeOnDestinationChangedListener(this);
            return;
        }
        Menu menu = bar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Only an exact id match checks an item, while NavigationUI also matches the ids of
            // the destination's parent graphs.
            if (item.getItemId() == destination.id) item.setChecked(true);
        }
    }
}
