/*
 * On each start, compares the installed package version code with the one saved in private
 * preferences. When the installed code is higher, the application's upgrade hook runs with the
 * previous code. Whenever the two differ, the current code is saved. If the package lookup fails,
 * the current code is taken as -1.
 */
package app.bootstrap;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.obtevia.llaollao.app.LlaoLlaoApplication;

public abstract class VersionAwareApplication extends Application {
  @Override public void onCreate() {
    super.onCreate();

    SharedPreferences prefs = getSharedPreferences("com.obtevia.application", MODE_PRIVATE);

    /* detect version code */
    int currentVersion;
    try {
      PackageInfo pkgInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      currentVersion = pkgInfo.versionCode;
    } catch (PackageManager.NameNotFoundException ex) {
      Log.wtf("wb_ApplicationManager", ex);
      currentVersion = -1;
    }

    // With the -1 default, a first run counts as an upgrade from -1 whenever the installed code is
    // zero or more.
    int lastVersion = prefs.getInt("c.w.c.l.i.v", -1);
    if (currentVersion != lastVersion) {
      // A lower installed code skips the hook but is still saved, so the next higher code is
      // compared against it.
      if (currentVersion > lastVersion) {
        ((LlaoLlaoApplication) this).onUpgrade(lastVersion);
      }

      prefs.edit().putInt("c.w.c.l.i.v", currentVersion).apply();
    }
  }
}
