// Stand-in for Play services' onCreate lifecycle step (renamed w6.f_2), see w6.a_2.
package w6;

import android.os.Bundle;

public class f_2 implements Runnable {
    private final a_2 helper;
    private final Bundle state;

    public f_2(a_2 helper, Bundle state) {
        this.helper = helper;
        this.state = state;
    }

    @Override
    public void run() {
        helper.a.onCreate(state);
    }
}
