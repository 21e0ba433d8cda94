// Stand-in for androidx.fragment's BackStackRecord under its renamed name a_2 (see
// FragmentTransaction, which holds the implementation).
package androidx.fragment.app;

public class a_2 extends i0_2 {
    public a_2(FragmentManager manager) {
        super(manager);
    }
}
