/*
 * Reacts to navigation destination changes in MainActivity. It compares the new destination's text
 * with four tab title strings and logs the matching tab through RemoteConfig.log. The home tab is
 * only logged. The stores, rewards and others tabs also record a named event through
 * RemoteConfig.logEvent with a null second argument.
 */
package app.ui.listeners;

import com.obtevia.llaollao.R;
import com.obtevia.llaollao.activity.MainActivity;

import j1.i_2;
import j1.t_2;

import config.RemoteConfig;

public final class MainDestinationListener implements i_2.b_2 {
    public final MainActivity activity;

    public MainDestinationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // j1.i_2.b_2
    public final void a(i_2 controller, t_2 destination) {
        CharSequence charSequence = destination.d;
        // A destination whose d value is null is skipped entirely, so nothing is logged for it.
        if (charSequence != null) {
            String string = charSequence.toString();
            // The destination label tells which bottom tab was opened
            if (string.equals(this.activity.getString(R.string.navigationTitle_homeFragment))) {
                RemoteConfig.log("MainActivity", "onDestinationChanged: vBottomNavHome selected");
            } else if (string.equals(this.activity.getString(R.string.navigationTitle_storesFragment))) {
                RemoteConfig.log("MainActivity", "onDestinationChanged: vBottomNavStores selected");
                RemoteConfig.logEvent("llaollao:bottomTab:bottomTab:store-clicked", null);
            } else if (string.equals(this.activity.getString(R.string.navigationTitle_rewardFragment))) {
                RemoteConfig.log("MainActivity", "onDestinationChanged: vBottomNavRewards selected");
                RemoteConfig.logEvent("llaollao:bottomTab:bottomTab:reward-clicked", null);
            } else if (string.equals(this.activity.getString(R.string.navigationTitle_othersFragment))) {
                RemoteConfig.log("MainActivity", "onDestinationChanged: vBottomNavOthers selected");
                RemoteConfig.logEvent("llaollao:bottomTab:bottomTab:other-clicked", null);
            }
        }
    }
}
