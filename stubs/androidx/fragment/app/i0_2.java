// Stand-in for androidx.fragment's FragmentTransaction under its renamed name i0_2 (see
// FragmentTransaction, which holds the implementation).
package androidx.fragment.app;

public abstract class i0_2 extends FragmentTransaction {
    i0_2(FragmentManager manager) {
        super(manager);
    }
}
