/*
 * Pairs tab fragments with tab titles by position: k returns a fragment, d returns its title, and
 * c counts the titles.
 */
package app.loyalty.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.h0_2;

import java.util.ArrayList;

public final class TabFragmentAdapter extends h0_2 {
    public final ArrayList fragments = new ArrayList();
    public final ArrayList titles = new ArrayList();

    @Override
    public Fragment k(int i) {
        return (Fragment) this.fragments.get(i);
    }

    @Override
    public int c() {
        // The count comes from titles, so fragments must hold at least as many entries, or k
        // throws IndexOutOfBoundsException at the higher positions.
        return this.titles.size();
    }

    @Override
    public CharSequence d(int i) {
        return (CharSequence) this.titles.get(i);
    }

    public TabFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
