// Stand-in for androidx.fragment's FragmentTransaction (the library ships only as an AAR whose
// resources Debian's aapt cannot build). Records add/replace/remove operations, the custom
// animations and the back-stack flag; its FragmentManager runs them on commit. The renamed
// members g/d/c/n (replace/commit/addToBackStack/remove) are kept beside the real names.
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Unlike the library class, commit gets no different treatment from commitAllowingStateLoss here;
 * the library's commit throws IllegalStateException once the host's state is saved.
 */
public abstract class FragmentTransaction {
    static final int OP_ADD = 1;
    static final int OP_REPLACE = 2;
    static final int OP_REMOVE = 3;
    static final int OP_DETACH = 4;
    static final int OP_ATTACH = 5;

    static final class Op {
        final int cmd;
        final Fragment fragment;
        final int containerId;
        final String tag;
        ViewGroup container;
        final ArrayList<Fragment> removed = new ArrayList<>();

        Op(int cmd, Fragment fragment, int containerId, String tag) {
            this.cmd = cmd;
            this.fragment = fragment;
            this.containerId = containerId;
            this.tag = tag;
        }
    }

    final FragmentManager mManager;
    final ArrayList<Op> mOps = new ArrayList<>();
    boolean mAddToBackStack;
    String mName;
    boolean mCommitted;
    int mEnterAnim;
    int mExitAnim;
    int mPopEnterAnim;
    int mPopExitAnim;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        mOps.add(new Op(OP_ADD, fragment, 0, tag));
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        mOps.add(new Op(OP_ADD, fragment, containerViewId, null));
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        mOps.add(new Op(OP_ADD, fragment, containerViewId, tag));
        return this;
    }

    /** Adds into the given container view itself (used by the pager adapters). */
    FragmentTransaction add(ViewGroup container, Fragment fragment, String tag) {
        Op op = new Op(OP_ADD, fragment, container.getId(), tag);
        op.container = container;
        mOps.add(op);
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        mOps.add(new Op(OP_DETACH, fragment, 0, null));
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        mOps.add(new Op(OP_ATTACH, fragment, 0, null));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        if (containerViewId == 0) throw new IllegalArgumentException("Must use non-zero containerViewId");
        mOps.add(new Op(OP_REPLACE, fragment, containerViewId, tag));
        return this;
    }

    /** Renamed replace(int, Fragment). */
    public FragmentTransaction g(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment);
    }

    public FragmentTransaction remove(Fragment fragment) {
        mOps.add(new Op(OP_REMOVE, fragment, 0, null));
        return this;
    }

    /** Renamed remove(Fragment). */
    public FragmentTransaction n(Fragment fragment) {
        return remove(fragment);
    }

    public FragmentTransaction addToBackStack(String name) {
        mAddToBackStack = true;
        mName = name;
        return this;
    }

    /** Renamed addToBackStack(String). */
    public FragmentTransaction c(String name) {
        return addToBackStack(name);
    }

    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        mEnterAnim = enter;
        mExitAnim = exit;
        mPopEnterAnim = popEnter;
        mPopExitAnim = popExit;
        return this;
    }

    public int commit() {
        return mManager.commit(this, false);
    }

    /** Renamed commit(). */
    public int d() {
        return commit();
    }

    public int commitAllowingStateLoss() {
        return mManager.commit(this, false);
    }

    /**
     * Nothing in this method refuses a transaction marked for the back stack, whereas the
     * library's commitNow variants throw IllegalStateException for one.
     */
    public void commitNowAllowingStateLoss() {
        mManager.commit(this, true);
    }
}
