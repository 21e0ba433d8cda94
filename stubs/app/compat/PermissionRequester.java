// Stand-in for androidx.core's ActivityCompat under the in-house name app.compat.PermissionRequester
// (androidx.core ships only as an AAR whose resources Debian's aapt cannot build). It delegates to
// the ActivityCompat stand-in d0.a_2.
package app.compat;

import android.app.Activity;

public final class PermissionRequester {
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return d0.a_2.g(activity, permission);
    }
}
