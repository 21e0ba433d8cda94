// Stand-in for the Facebook SDK's crash shield (CrashShieldHandler; renamed app.util.CrashReporter):
// an SDK failure is logged instead of sent to Facebook; no SDK part is ever switched off.
package app.util;

import android.util.Log;

public final class CrashReporter {
    private CrashReporter() {
    }

    public static boolean isDisabled(Object owner) {
        return false;
    }

    public static void report(Throwable e, Object owner) {
        Log.e("CrashShield", "in " + owner, e);
    }
}
