// Stand-in for a remote-settings SDK internal (renamed io.evdezo.g0.o_2$b) whose four steps
// evdezo/EvdezoCallback and evdezo/EvdezoTask run; what they do is not readable from the code, so
// the stand-in logs them.
package io.evdezo.g0;

import android.util.Log;

public class o_2$b {
    public static void a(o_2$b target) { Log.d("Evdezo", "step a"); }
    public static void b(o_2$b target) { Log.d("Evdezo", "step b"); }
    public static void d(o_2$b target) { Log.d("Evdezo", "step d"); }
    public static void e(o_2$b target) { Log.d("Evdezo", "step e"); }
}
