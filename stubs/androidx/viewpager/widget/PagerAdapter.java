// Stand-in for androidx.viewpager.widget.PagerAdapter (androidx viewpager), which is served only as an AAR
// whose resources Debian's aapt cannot build. The code names its members by their R8 names:
// c() = getCount, d(int) = getPageTitle, e(ViewGroup, int) = instantiateItem, a(ViewGroup, int, Object) = destroyItem.
package androidx.viewpager.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;
    private final DataSetObservable observable = new DataSetObservable();

    /** getCount */
    public abstract int c();

    /** getPageTitle */
    public CharSequence d(int position) {
        return null;
    }

    /** instantiateItem: adds the page for the position to the container and returns its key object. */
    public Object e(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    /** destroyItem: removes the page with the key object from the container. */
    public void a(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public abstract boolean isViewFromObject(View view, Object object);

    public void startUpdate(ViewGroup container) {
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    public void finishUpdate(ViewGroup container) {
    }

    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
