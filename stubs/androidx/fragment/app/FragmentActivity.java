// Stand-in for androidx.fragment's FragmentActivity (the library ships only as an AAR whose
// resources Debian's aapt cannot build). Keeps the activity's FragmentManager, moves its
// fragments in step with the activity's lifecycle, builds fragments named in layouts
// (<fragment> and FragmentContainerView), pops the back stack on back press and hands activity
// and permission results to the fragment that asked.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;

import java.util.HashMap;

public class FragmentActivity extends ComponentActivity {
    private final z_2 mFragments = new z_2();
    private final HashMap<Integer, Object[]> mFragmentRequests = new HashMap<>();

    public FragmentActivity() {
        mFragments.attachHost(this, null);
    }

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments are not restored from savedInstanceState. androidx's FragmentActivity
        // recreates the saved fragments here.
        mFragments.dispatchState(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.dispatchState(Fragment.VIEW_CREATED);
        mFragments.dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.dispatchState(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFragments.dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFragments.dispatchState(Fragment.VIEW_CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragments.dispatchState(Fragment.INITIALIZING);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (Fragment f : mFragments.getFragments()) f.onLowMemory();
    }

    /** Back pops the fragment back stack, then a navigation host's stack, then leaves. */
    @Override
    public void onBackPressed() {
        // androidx has no BackHandler interface. Its fragments take back presses through
        // OnBackPressedDispatcher callbacks, not through this loop.
        if (mFragments.popBackStackImmediate()) return;
        for (Fragment f : mFragments.getFragments()) {
            if (f instanceof BackHandler && ((BackHandler) f).handleBack()) return;
        }
        super.onBackPressed();
    }

    /** Implemented by fragments that take the back press before the activity (NavHostFragment). */
    public interface BackHandler {
        boolean handleBack();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = createFragmentView(mFragments, name, context, attrs);
        return view != null ? view : super.onCreateView(parent, name, context, attrs);
    }

    /**
     * For a fragment tag of a layout: builds the container view, creates the named fragment and
     * adds it to the given manager inside that container. Null for any other tag.
     */
    static boolean isFragmentTag(String name) {
        return "fragment".equals(name) || FragmentContainerView.class.getName().equals(name);
    }

    static View createFragmentView(FragmentManager fm, String name, Context context, AttributeSet attrs) {
        if (!isFragmentTag(name)) return null;
        String className = null;
        String tag = null;
        int id = View.NO_ID;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attr = attrs.getAttributeName(i);
            int res = attrs.getAttributeNameResource(i);
            if (res == android.R.attr.name || (res == 0 && "name".equals(attr)) || "class".equals(attr)) {
                className = attrs.getAttributeValue(i);
            } else if (res == android.R.attr.id) {
                id = attrs.getAttributeResourceValue(i, View.NO_ID);
            } else if (res == android.R.attr.tag) {
                tag = attrs.getAttributeValue(i);
            }
        }
        // Both tag kinds get a FragmentContainerView here. For a <fragment> tag, androidx puts the
        // fragment's own view into the layout instead.
        FragmentContainerView container = new FragmentContainerView(context, attrs);
        if (id != View.NO_ID) container.setId(id);
        if (className == null) return container;
        // With neither id nor tag, a new fragment is always added. androidx throws an
        // IllegalArgumentException when a <fragment> has no android:id, no android:tag and no
        // parent with an id.
        Fragment existing = id != View.NO_ID ? fm.findFragmentById(id) : fm.findFragmentByTag(tag);
        if (existing != null) {
            // The layout is inflated again (its fragment's host view was rebuilt): the kept
            // fragment moves into the new container.
            existing.mContainer = container;
            return container;
        }
        Fragment fragment;
        try {
            fragment = (Fragment) Class.forName(className, true, context.getClassLoader()).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + className, e);
        }
        fragment.onInflate(context, attrs, null);
        fm.addInflatedFragment(fragment, container, tag);
        return container;
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
            return;
        }
        // Bits of requestCode above the low 16 are dropped silently. androidx's FragmentActivity
        // throws IllegalArgumentException for them.
        int code = nextRequestSlot() | (requestCode & 0xffff);
        mFragmentRequests.put(code, new Object[]{fragment, requestCode});
        startActivityForResult(intent, code);
    }

    void requestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        int code = nextRequestSlot() | (requestCode & 0xffff);
        mFragmentRequests.put(code, new Object[]{fragment, requestCode});
        requestPermissions(permissions, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] request = mFragmentRequests.remove(requestCode);
        if (request != null) {
            ((Fragment) request[0]).onActivityResult((Integer) request[1], resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Object[] request = mFragmentRequests.remove(requestCode);
        if (request != null) {
            ((Fragment) request[0]).onRequestPermissionsResult((Integer) request[1], permissions, grantResults);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
