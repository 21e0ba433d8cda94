// Stand-in for androidx.fragment's Fragment (the library ships only as an AAR whose resources
// Debian's aapt cannot build). A plain class (not android.app.Fragment) that its FragmentManager
// attaches, creates, gives a view in its container, starts, resumes, pauses, stops and destroys
// in step with the host activity; results and permission results come back through the host.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

/**
 * Unlike androidx's Fragment, it implements neither LifecycleOwner nor ViewModelStoreOwner, so
 * there is no getLifecycle, getViewLifecycleOwner or ViewModel scope here.
 */
public class Fragment {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int mState = INITIALIZING;
    Bundle mArguments;
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    FragmentManager mChildFragmentManager;
    int mContainerId;
    int mFragmentId;
    String mTag;
    boolean mAdded;
    boolean mKeptForBackStack;
    boolean mFromLayout;
    boolean mFixedContainer;
    boolean mHidden;
    int mNextAnim;
    ViewGroup mContainer;
    View mView;
    LayoutInflater mLayoutInflater;

    public Fragment() {
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public final FragmentActivity requireActivity() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public final Context requireContext() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return mHost;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final CharSequence getText(int resId) {
        return getResources().getText(resId);
    }

    public View getView() {
        return mView;
    }

    public final String getTag() {
        return mTag;
    }

    public final int getId() {
        return mFragmentId;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            if (mHost == null) throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
            mChildFragmentManager = new z_2();
            mChildFragmentManager.attachHost(mHost, this);
            mChildFragmentManager.mCurState = childState();
        }
        return mChildFragmentManager;
    }

    public final boolean isAdded() {
        return mHost != null && mAdded;
    }

    public final boolean isVisible() {
        return isAdded() && !mHidden && mView != null && mView.getWindowToken() != null
                && mView.getVisibility() == View.VISIBLE;
    }

    public final LayoutInflater getLayoutInflater() {
        if (mLayoutInflater == null) mLayoutInflater = onGetLayoutInflater(null);
        return mLayoutInflater;
    }

    /** The host's inflater, whose layout fragment tags go to this fragment's child manager. */
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return inflaterFor(requireActivity());
    }

    LayoutInflater inflaterFor(final Context context) {
        LayoutInflater inflater = requireActivity().getLayoutInflater().cloneInContext(context);
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context ctx, AttributeSet attrs) {
                if (!FragmentActivity.isFragmentTag(name)) return null;
                return FragmentActivity.createFragmentView(getChildFragmentManager(), name, ctx, attrs);
            }

            @Override
            public View onCreateView(String name, Context ctx, AttributeSet attrs) {
                return onCreateView(null, name, ctx, attrs);
            }
        });
        return inflater;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivity(Intent intent, Bundle options) {
        requireActivity().startActivity(intent, options);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        requireActivity().requestPermissionsFromFragment(this, permissions, requestCode);
    }

    // Lifecycle callbacks the subclasses override.

    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
    }

    public void onAttach(Context context) {
        if (context instanceof Activity) onAttach((Activity) context);
    }

    @Deprecated
    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onLowMemory() {
    }

    // Driven by the FragmentManager.

    int childState() {
        return mState;
    }

    void dispatchChild(int state) {
        if (mChildFragmentManager != null) mChildFragmentManager.dispatchState(state);
    }

    /**
     * The parent argument is ignored. androidx's Fragment keeps it as its parent fragment.
     */
    void performAttach(FragmentActivity host, FragmentManager fm, Fragment parent) {
        mHost = host;
        mFragmentManager = fm;
        onAttach((Context) host);
    }

    void performCreate() {
        // Always passes null. androidx's Fragment passes the state saved before a recreation, and
        // this stub never calls onSaveInstanceState to save any.
        onCreate(null);
        dispatchChild(CREATED);
    }

    void performCreateView(ViewGroup container) {
        mContainer = container;
        // The saved state given to onCreateView and onViewCreated is always null here, unlike
        // androidx, which passes the restored Bundle.
        mView = onCreateView(getLayoutInflater(), container, null);
        if (mView != null) {
            if (container != null && mView.getParent() == null) {
                container.addView(mView);
                if (mNextAnim != 0) {
                    mView.startAnimation(AnimationUtils.loadAnimation(mHost, mNextAnim));
                }
            }
            mNextAnim = 0;
            onViewCreated(mView, null);
        }
    }

    void performStart() {
        onStart();
        dispatchChild(STARTED);
    }

    void performResume() {
        onResume();
        dispatchChild(RESUMED);
    }

    void performPause() {
        dispatchChild(STARTED);
        onPause();
    }

    void performStop() {
        dispatchChild(VIEW_CREATED);
        onStop();
    }

    void performDestroyView() {
        dispatchChild(CREATED);
        onDestroyView();
        if (mView != null && mContainer != null) {
            mContainer.removeView(mView);
        }
        mView = null;
        if (!mFixedContainer) mContainer = null;
        mLayoutInflater = null;
    }

    void performDestroy() {
        dispatchChild(INITIALIZING);
        mChildFragmentManager = null;
        onDestroy();
        onDetach();
        mHost = null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (mFragmentId != 0 ? " id=0x" + Integer.toHexString(mFragmentId) : "")
                + (mTag != null ? " tag=" + mTag : "") + "}";
    }
}
