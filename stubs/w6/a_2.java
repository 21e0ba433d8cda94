// Stand-in for Play services' DeferredLifecycleHelper (renamed w6.a_2), as the store map calls it:
// a holds the lifecycle delegate once made, b the state given before it existed. d(state, op)
// makes the delegate if needed and runs the lifecycle step op; c(state) would drop queued steps
// (none are queued here); b(frame) shows that the map is unavailable.
package w6;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class a_2 {
    public c_2 a;
    public Bundle b;

    protected abstract void createDelegate();

    public void d(Bundle state, Runnable op) {
        if (a == null) {
            b = state;
            createDelegate();
        }
        // With no delegate, op is dropped here; Play services instead queues it until one exists.
        if (a != null) {
            op.run();
        }
    }

    public void c(int state) {
    }

    public static void b(FrameLayout frame) {
        TextView text = new TextView(frame.getContext());
        text.setText("Map unavailable");
        frame.addView(text);
    }
}
