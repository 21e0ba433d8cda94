// Stand-in for androidx.fragment's FragmentManager under its renamed name z_2 (see
// FragmentManager, which holds the implementation).
package androidx.fragment.app;

public class z_2 extends FragmentManager {
}
