// Stand-in for androidx.fragment's FragmentStatePagerAdapter under its renamed name h0_2 (the
// library ships only as an AAR whose resources Debian's aapt cannot build). Each page of the
// ViewPager is the fragment k(position) returns, added to the pager through the FragmentManager
// and removed when the page leaves.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class h0_2 extends PagerAdapter {
    final FragmentManager mFragmentManager;
    FragmentTransaction mCurTransaction;

    public h0_2(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /** getItem: the fragment of the page at the position. */
    public abstract Fragment k(int position);

    @Override
    public Object e(ViewGroup container, int position) {
        if (mCurTransaction == null) mCurTransaction = mFragmentManager.beginTransaction();
        Fragment fragment = k(position);
        mCurTransaction.add(container, fragment, null);
        return fragment;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) mCurTransaction = mFragmentManager.beginTransaction();
        mCurTransaction.remove((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            FragmentTransaction transaction = mCurTransaction;
            mCurTransaction = null;
            transaction.commitNowAllowingStateLoss();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
