// Stand-in for androidx.core's ContextCompat under its renamed name e0.a_2 (androidx.core ships
// only as an AAR whose resources Debian's aapt cannot build), over the framework Context.
package e0;

import android.content.Context;

public final class a_2 {
    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        if (permission == null) throw new NullPointerException("permission must be non-null");
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /** getColor */
    public static int b(Context context, int id) {
        return context.getColor(id);
    }
}
