// Stand-in for a marketing-SDK start-up step (renamed j.i_2) that app/netcore/DeferredInitTask runs
// as d(x) or e(x); what the two steps do is not readable from the code, so the stand-in logs them.
package com.pritanor.android.j;

import android.util.Log;

public class i_2 {
    public static void d(i_2 target) {
        Log.d("Gardatra", "deferred init step d");
    }

    public static void e(i_2 target) {
        Log.d("Gardatra", "deferred init step e");
    }
}
