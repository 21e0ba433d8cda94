// Stand-in for androidx.core's ActivityCompat under its renamed name d0.a_2 (androidx.core ships
// only as an AAR whose resources Debian's aapt cannot build): runtime permissions through the
// framework Activity.
package d0;

import android.app.Activity;

public final class a_2 {
    /** requestPermissions */
    public static void f(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    /** shouldShowRequestPermissionRationale */
    public static boolean g(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
