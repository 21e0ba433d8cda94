// Stand-in for androidx.core's AppOpsManagerCompat under the in-house name app.compat.AppOpsCompat
// (androidx.core ships only as an AAR whose resources Debian's aapt cannot build), over the
// framework AppOpsManager. A mode of 0 is MODE_ALLOWED.
package app.compat;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsCompat {

    private AppOpsCompat() {
    }

    public static int noteProxyOp(Context context, String op, String proxiedPackageName) {
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        // Uses the no-throw call, so a denied op comes back as a mode; androidx's noteProxyOp
        // calls the throwing variant, which raises SecurityException.
        return appOps.noteProxyOpNoThrow(op, proxiedPackageName);
    }

    public static final class Api23 {
        public static String permissionToOp(String permission) {
            return AppOpsManager.permissionToOp(permission);
        }
    }

    public static final class Api29 {
        public static AppOpsManager getAppOpsManager(Context context) {
            return context.getSystemService(AppOpsManager.class);
        }

        public static int checkOpNoThrow(AppOpsManager appOps, String op, int uid, String packageName) {
            if (appOps == null) {
                return AppOpsManager.MODE_IGNORED;
            }
            return appOps.checkOpNoThrow(op, uid, packageName);
        }

        public static String getOpPackageName(Context context) {
            return context.getOpPackageName();
        }
    }
}
