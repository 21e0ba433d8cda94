// Stand-in for a Facebook SDK helper (renamed x4.a_2) that LoyaltyAuthActivity's static initialiser
// calls with its class name; its purpose is not readable from the code, so the stand-in only logs
// the name.
package x4;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    public static void b(String name) {
        Log.d("FacebookSdk", "registered: " + name);
    }
}
