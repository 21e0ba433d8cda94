// Stand-in for Play services' LifecycleDelegate (renamed w6.c_2): the map view's lifecycle steps.
// h() = onPause, f() = onDestroy, m(out) = onSaveInstanceState.
package w6;

import android.os.Bundle;

public interface c_2 {
    void onCreate(Bundle state);
    void onResume();
    void h();
    void f();
    void m(Bundle outState);
    void onLowMemory();
}
