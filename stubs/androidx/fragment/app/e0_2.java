// Stand-in for androidx.fragment's FragmentPagerAdapter under its renamed name e0_2 (the library
// ships only as an AAR whose resources Debian's aapt cannot build). Each page of the ViewPager is
// the fragment k(position) returns, added to the pager through the FragmentManager; a page that
// leaves is detached (its view destroyed, the fragment kept) and attached again when it returns.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Has no setPrimaryItem and never sets menu visibility, unlike the library adapter, which marks
 * only the current page's menu visible.
 */
public abstract class e0_2 extends PagerAdapter {
    final FragmentManager mFragmentManager;
    FragmentTransaction mCurTransaction;

    public e0_2(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /** getItem: the fragment of the page at the position. */
    public abstract Fragment k(int position);

    @Override
    public Object e(ViewGroup container, int position) {
        if (mCurTransaction == null) mCurTransaction = mFragmentManager.beginTransaction();
        // The tag uses the position where the library uses getItemId(position), which defaults to
        // the position but may be overridden.
        String name = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            fragment = k(position);
            mCurTransaction.add(container, fragment, name);
        }
        return fragment;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) mCurTransaction = mFragmentManager.beginTransaction();
        mCurTransaction.detach((Fragment) object);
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
