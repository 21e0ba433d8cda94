// Stand-in for androidx.core's NavUtils, which app/compat/TaskStackBuilder calls in its own package
// (androidx.core ships only as an AAR whose resources Debian's aapt cannot build). The parent of an
// activity comes from its manifest entry: android:parentActivityName, else the
// "android.support.PARENT_ACTIVITY" meta-data.
package app.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public final class NavUtils {

    private NavUtils() {
    }

    /** An intent for the parent activity of componentName, or null when it declares none. */
    public static Intent getParentActivityIntent(Context context, ComponentName componentName)
            throws PackageManager.NameNotFoundException {
        ActivityInfo info = context.getPackageManager().getActivityInfo(componentName, PackageManager.GET_META_DATA);
        String parent = info.parentActivityName;
        if (parent == null && info.metaData != null) {
            parent = info.metaData.getString("android.support.PARENT_ACTIVITY");
        }
        if (parent == null) {
            return null;
        }
        if (parent.charAt(0) == '.') {
            parent = context.getPackageName() + parent;
        }
        // androidx returns Intent.makeMainActivity for a parent that declares no parent of its
        // own, while this stub always sets only the component.
        return new Intent().setComponent(new ComponentName(componentName.getPackageName(), parent));
    }
}
