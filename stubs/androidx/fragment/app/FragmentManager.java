// Stand-in for androidx.fragment's FragmentManager (the library ships only as an AAR whose
// resources Debian's aapt cannot build). It really keeps the added fragments, runs committed
// transactions on the main looper, keeps the back stack and moves every fragment through its
// lifecycle in step with its host (activity or parent fragment).
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    /** The back stack (renamed field of the real class). May hold any transaction kind. */
    public ArrayList<BackStackRecord> d = new ArrayList<>();

    final ArrayList<Fragment> mAdded = new ArrayList<>();
    final ArrayList<Fragment> mActive = new ArrayList<>();
    final ArrayList<Runnable> mPending = new ArrayList<>();
    final Handler mHandler = new Handler(Looper.getMainLooper());
    FragmentActivity mHost;
    Fragment mParent;
    int mCurState = Fragment.INITIALIZING;
    boolean mExecPosted;
    boolean mExecuting;

    void attachHost(FragmentActivity host, Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    ArrayList<FragmentTransaction> backStack() {
        return (ArrayList) d;
    }

    public FragmentTransaction beginTransaction() {
        return new BackStackRecord(this);
    }

    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (mAdded.get(i).mFragmentId == id) return mAdded.get(i);
        }
        for (Fragment f : mActive) {
            if (f.mFragmentId == id) return f;
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (tag.equals(mAdded.get(i).mTag)) return mAdded.get(i);
        }
        for (Fragment f : mActive) {
            if (tag.equals(f.mTag)) return f;
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(mAdded);
    }

    public void popBackStack() {
        enqueue(new Runnable() {
            @Override
            public void run() {
                popNow(null);
            }
        });
    }

    /** Renamed popBackStack(). */
    public void W() {
        popBackStack();
    }

    public boolean popBackStackImmediate() {
        executePendingTransactions();
        return popNow(null);
    }

    public boolean executePendingTransactions() {
        // A nested call just returns false. androidx's FragmentManager throws
        // IllegalStateException when it is already executing transactions.
        if (mExecuting) return false;
        boolean didSomething = false;
        mExecuting = true;
        try {
            while (!mPending.isEmpty()) {
                Runnable r = mPending.remove(0);
                r.run();
                didSomething = true;
            }
        } finally {
            mExecuting = false;
        }
        return didSomething;
    }

    void enqueue(Runnable action) {
        mPending.add(action);
        if (!mExecPosted) {
            mExecPosted = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mExecPosted = false;
                    executePendingTransactions();
                }
            });
        }
    }

    int commit(final FragmentTransaction t, boolean now) {
        // There is no check for a state that has already been saved. androidx's commit throws
        // IllegalStateException after onSaveInstanceState, while commitAllowingStateLoss does not.
        if (t.mCommitted) throw new IllegalStateException("commit already called");
        t.mCommitted = true;
        int index = t.mAddToBackStack ? d.size() : -1;
        if (now) {
            executeOps(t);
        } else {
            enqueue(new Runnable() {
                @Override
                public void run() {
                    executeOps(t);
                }
            });
        }
        return index;
    }

    void executeOps(FragmentTransaction t) {
        for (FragmentTransaction.Op op : t.mOps) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case FragmentTransaction.OP_ADD:
                    // Only enter and pop-enter animations are played. Fragments that leave vanish
                    // at once, unlike androidx, which also runs the exit and pop-exit animations
                    // of setCustomAnimations.
                    f.mNextAnim = t.mEnterAnim;
                    addFragment(f, op.containerId, op.tag, op.container);
                    break;
                case FragmentTransaction.OP_REPLACE:
                    for (Fragment old : new ArrayList<>(mAdded)) {
                        if (old != f && old.mContainerId == op.containerId) {
                            op.removed.add(old);
                            removeFragment(old, t.mAddToBackStack);
                        }
                    }
                    f.mNextAnim = t.mEnterAnim;
                    addFragment(f, op.containerId, op.tag, null);
                    break;
                case FragmentTransaction.OP_REMOVE:
                    removeFragment(f, t.mAddToBackStack);
                    break;
                case FragmentTransaction.OP_DETACH:
                    removeFragment(f, true);
                    break;
                case FragmentTransaction.OP_ATTACH:
                    addFragment(f, f.mContainerId, f.mTag, null);
                    break;
                default:
                    break;
            }
        }
        if (t.mAddToBackStack) {
            backStack().add(t);
        }
    }

    /** Undoes the top transaction, or all down to and including {@code until}. */
    boolean popNow(FragmentTransaction until) {
        ArrayList<FragmentTransaction> stack = backStack();
        if (stack.isEmpty() || (until != null && !stack.contains(until))) return false;
        while (!stack.isEmpty()) {
            FragmentTransaction t = stack.remove(stack.size() - 1);
            for (int i = t.mOps.size() - 1; i >= 0; i--) {
                FragmentTransaction.Op op = t.mOps.get(i);
                switch (op.cmd) {
                    case FragmentTransaction.OP_ADD:
                        removeFragment(op.fragment, false);
                        break;
                    case FragmentTransaction.OP_REPLACE:
                        removeFragment(op.fragment, false);
                        for (Fragment old : op.removed) {
                            old.mNextAnim = t.mPopEnterAnim;
                            addFragment(old, old.mContainerId, old.mTag, null);
                        }
                        break;
                    case FragmentTransaction.OP_REMOVE:
                        op.fragment.mNextAnim = t.mPopEnterAnim;
                        addFragment(op.fragment, op.fragment.mContainerId, op.fragment.mTag, null);
                        break;
                    case FragmentTransaction.OP_DETACH:
                        addFragment(op.fragment, op.fragment.mContainerId, op.fragment.mTag, null);
                        break;
                    case FragmentTransaction.OP_ATTACH:
                        removeFragment(op.fragment, true);
                        break;
                    default:
                        break;
                }
            }
            if (until == null || t == until) break;
        }
        return true;
    }

    void addFragment(Fragment f, int containerId, String tag, ViewGroup container) {
        if (f.mFragmentManager != null && f.mFragmentManager != this) {
            throw new IllegalStateException("Fragment " + f + " is already added to another FragmentManager");
        }
        f.mFragmentManager = this;
        if (containerId != 0) {
            f.mContainerId = containerId;
            f.mFragmentId = containerId;
        }
        if (tag != null) f.mTag = tag;
        if (container != null) {
            f.mContainer = container;
            f.mFixedContainer = true;
        }
        if (!mAdded.contains(f)) mAdded.add(f);
        f.mAdded = true;
        if (!mActive.contains(f)) mActive.add(f);
        moveToState(f);
    }

    void removeFragment(Fragment f, boolean keepInstance) {
        mAdded.remove(f);
        f.mAdded = false;
        f.mKeptForBackStack = keepInstance;
        moveToState(f);
        if (!keepInstance) {
            mActive.remove(f);
            f.mFragmentManager = null;
        }
    }

    /** Adds a fragment named by a layout tag; its view goes into the given container view. */
    void addInflatedFragment(Fragment f, ViewGroup container, String tag) {
        f.mFromLayout = true;
        addFragment(f, container.getId(), tag, container);
    }

    int targetState(Fragment f) {
        int target;
        if (f.mAdded) {
            target = mCurState;
        } else if (f.mKeptForBackStack) {
            target = Math.min(mCurState, Fragment.CREATED);
        } else {
            target = Fragment.INITIALIZING;
        }
        return target;
    }

    /**
     * No saved state is ever passed to or kept from the fragments. androidx's FragmentManager
     * saves and restores fragment state across recreation.
     */
    void moveToState(Fragment f) {
        int target = targetState(f);
        while (f.mState < target) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.performAttach(mHost, this, mParent);
                    f.performCreate();
                    f.mState = Fragment.CREATED;
                    break;
                case Fragment.CREATED:
                    f.performCreateView(findContainer(f));
                    f.mState = Fragment.VIEW_CREATED;
                    f.dispatchChild(Fragment.VIEW_CREATED);
                    break;
                case Fragment.VIEW_CREATED:
                    f.mState = Fragment.STARTED;
                    f.performStart();
                    break;
                default:
                    f.mState = Fragment.RESUMED;
                    f.performResume();
                    break;
            }
        }
        while (f.mState > target) {
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.performPause();
                    f.mState = Fragment.STARTED;
                    break;
                case Fragment.STARTED:
                    f.performStop();
                    f.mState = Fragment.VIEW_CREATED;
                    break;
                case Fragment.VIEW_CREATED:
                    f.performDestroyView();
                    f.mState = Fragment.CREATED;
                    break;
                default:
                    f.performDestroy();
                    f.mState = Fragment.INITIALIZING;
                    break;
            }
        }
    }

    ViewGroup findContainer(Fragment f) {
        if (f.mContainer != null) return f.mContainer;
        if (f.mContainerId == 0) return null;
        View v = null;
        if (mParent != null) {
            if (mParent.mView != null) v = mParent.mView.findViewById(f.mContainerId);
        } else if (mHost != null) {
            v = mHost.findViewById(f.mContainerId);
        }
        if (!(v instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId)
                    + " for fragment " + f);
        }
        return (ViewGroup) v;
    }

    /** Moves every fragment this manager holds to the given host state. */
    void dispatchState(int state) {
        mCurState = state;
        if (state >= Fragment.VIEW_CREATED) executePendingTransactions();
        for (Fragment f : new ArrayList<>(mActive)) {
            moveToState(f);
        }
        if (state == Fragment.INITIALIZING) {
            mPending.clear();
        }
    }
}
