// Stand-in for androidx.fragment's BackStackRecord, the transaction the FragmentManager hands out
// and keeps on its back stack (see FragmentTransaction, which holds the implementation).
package androidx.fragment.app;

public class BackStackRecord extends a_2 {
    public BackStackRecord(FragmentManager manager) {
        super(manager);
    }
}
