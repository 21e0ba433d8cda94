// Stand-in for androidx.core's ContextCompat under the in-house name compat.ContextColors
// (androidx.core ships only as an AAR whose resources Debian's aapt cannot build). It delegates to
// the ContextCompat stand-in e0.a_2 and the framework Context.
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ContextColors {
    /** checkSelfPermission: PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int checkPermission(Context context, String permission) {
        return e0.a_2.a(context, permission);
    }

    public static int getColor(Context context, int id) {
        return e0.a_2.b(context, id);
    }

    public static Drawable loadDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    /** The lock ContextCompat's custom-tab launcher synchronises on. */
    public static final Object LOCK = new Object();

    /** ContextCompat.startActivity as the custom-tab launcher calls it. */
    public static final class CustomTabLauncher {
        public static void launchUrl(Context context, android.content.Intent intent, android.os.Bundle options) {
            context.startActivity(intent, options);
        }
    }
}
