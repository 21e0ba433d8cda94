// Stand-in for androidx.fragment's FragmentStatePagerAdapter under its renamed name h0_2 (the
// library ships only as an AAR whose resources Debian's aapt cannot build). Each page of the
// ViewPager is the fragment k(position) returns, added to the pager through the FragmentManager
// and removed when the page leaves; the rest is as in e0_2.
package androidx.fragment.app;

import android.view.ViewGroup;

/**
 * No fragment state is saved on removal or restored on return, unlike the library adapter; each
 * visit gets a fresh fragment from k.
 */
public abstract class h0_2 extends e0_2 {

    public h0_2(FragmentManager fm) {
        super(fm);
    }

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
}
