// Stand-in for androidx.navigation's NavHostFragment (navigation ships only as AARs). Named in a
// layout with app:navGraph (and app:defaultNavHost), it creates its NavController (field a) in
// onCreate, which reads the graph and shows the start destination in this fragment's view
// through the child FragmentManager. As default host it takes the back press to go back one
// destination.
package androidx.navigation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;

import j1.w_2;

/**
 * Nothing is saved to or read from the instance state, unlike the library's host, which saves and
 * restores its controller's back stack; the graph comes only from the layout, not also from
 * arguments.
 */
public class NavHostFragment extends Fragment implements FragmentActivity.BackHandler {
    /** The NavController, once created. */
    public w_2 a;
    private int mGraphId;
    private boolean mDefaultNavHost;

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("navGraph".equals(name)) {
                mGraphId = attrs.getAttributeResourceValue(i, 0);
            } else if ("defaultNavHost".equals(name)) {
                mDefaultNavHost = attrs.getAttributeBooleanValue(i, false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a = new w_2(requireContext());
        a.setFragmentContainer(getChildFragmentManager(), getId());
        if (mGraphId != 0) a.setGraph(mGraphId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentContainerView view = new FragmentContainerView(inflater.getContext());
        view.setId(getId());
        return view;
    }

    @Override
    public boolean handleBack() {
        return mDefaultNavHost && a != null && a.popBackStack();
    }
}
