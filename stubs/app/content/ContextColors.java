// Stand-in for androidx.core's ContextCompat under the in-house name app.content.ContextColors
// (androidx.core ships only as an AAR whose resources Debian's aapt cannot build). It delegates to
// the ContextCompat stand-in e0.a_2.
package app.content;

import android.content.Context;

public final class ContextColors {
    /** checkSelfPermission: PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int checkSelfPermission(Context context, String permission) {
        return e0.a_2.a(context, permission);
    }
}
