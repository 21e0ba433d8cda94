/*
 * Serves a fixed list of fragments by position: k returns the fragment at a position and c takes
 * the count from the same list. The two overrides that take a ViewGroup only pass through to the
 * superclass.
 */
package app.loyalty.list;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.h0_2;

import java.util.List;

public final class FragmentListAdapter extends h0_2 {
    public List<Fragment> fragments;

    @Override
    public Fragment k(int i) {
        return this.fragments.get(i);
    }

    @Override
    public int c() {
        return this.fragments.size();
    }

    @Override
    public void a(ViewGroup viewGroup, int i, Object obj) {
        super.a(viewGroup, i, obj);
    }

    @Override
    public Object e(ViewGroup viewGroup, int i) {
        return super.e(viewGroup, i);
    }

    public FragmentListAdapter(FragmentManager fragmentManager, List<Fragment> fragments2) {
        super(fragmentManager);
        // The list reference is kept, not copied, so later changes to it change what k and c
        // return.
        this.fragments = fragments2;
    }
}
