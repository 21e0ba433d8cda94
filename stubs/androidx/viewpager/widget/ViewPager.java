// Stand-in for androidx.viewpager.widget.ViewPager (androidx viewpager), which is served only as an AAR whose
// resources Debian's aapt cannot build. Pages sit side by side, one pager width apart, and the pager scrolls to
// the current one; a horizontal drag turns the page. The code names members by their R8 names:
// x(int) = setCurrentItem, b(i_2) = addOnPageChangeListener, i_2 = OnPageChangeListener.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import java.util.ArrayList;

public class ViewPager extends ViewGroup {
    /** OnPageChangeListener: a = onPageScrollStateChanged, b = onPageSelected, c = onPageScrolled. */
    public interface i_2 {
        void a(int state);

        void b(int position);

        void c(int position, float positionOffset);
    }

    /** Told when the pager gets another adapter (TabLayout follows it). */
    public interface OnAdapterChangeListener {
        void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter);
    }

    private static final class ItemInfo {
        int position;
        final Object object;

        ItemInfo(int position, Object object) {
            this.position = position;
            this.object = object;
        }
    }

    private PagerAdapter adapter;
    private int current;
    private int offscreenPageLimit = 1;
    private final ArrayList<ItemInfo> items = new ArrayList<>();
    private final ArrayList<i_2> listeners = new ArrayList<>();
    private final ArrayList<OnAdapterChangeListener> adapterChangeListeners = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private final int touchSlop;
    private float downX, downY;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        PagerAdapter old = adapter;
        if (old != null) {
            old.unregisterDataSetObserver(observer);
            old.startUpdate(this);
            for (ItemInfo ii : items) {
                old.a(this, ii.position, ii.object);
            }
            old.finishUpdate(this);
            items.clear();
        }
        adapter = newAdapter;
        current = 0;
        scrollTo(0, 0);
        if (newAdapter != null) {
            newAdapter.registerDataSetObserver(observer);
            populate();
        }
        for (OnAdapterChangeListener l : new ArrayList<>(adapterChangeListeners)) {
            l.onAdapterChanged(this, old, newAdapter);
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void addOnAdapterChangeListener(OnAdapterChangeListener listener) {
        adapterChangeListeners.add(listener);
    }

    public void b(i_2 listener) {
        listeners.add(listener);
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void x(int item) {
        setCurrentItem(item);
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.c() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.c() - 1));
        boolean changed = item != current;
        current = item;
        populate();
        // Jumps straight to the page; the library's setCurrentItem(int) scrolls there smoothly
        // once the pager has been laid out.
        scrollTo(current * getClientWidth(), 0);
        if (changed) {
            for (i_2 l : new ArrayList<>(listeners)) {
                l.b(item);
            }
        }
    }

    private void dataSetChanged() {
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            int newPos = adapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_NONE) {
                adapter.startUpdate(this);
                adapter.a(this, ii.position, ii.object);
                adapter.finishUpdate(this);
                items.remove(i);
            } else if (newPos != PagerAdapter.POSITION_UNCHANGED) {
                ii.position = newPos;
            }
        }
        current = Math.max(0, Math.min(current, adapter.c() - 1));
        populate();
    }

    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.c();
        adapter.startUpdate(this);
        int start = Math.max(0, current - offscreenPageLimit);
        int end = Math.min(count - 1, current + offscreenPageLimit);
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            if (ii.position < start || ii.position > end) {
                adapter.a(this, ii.position, ii.object);
                items.remove(i);
            }
        }
        for (int p = start; p <= end; p++) {
            if (infoForPosition(p) == null) {
                items.add(new ItemInfo(p, adapter.e(this, p)));
            }
        }
        ItemInfo cur = infoForPosition(current);
        adapter.setPrimaryItem(this, current, cur == null ? null : cur.object);
        adapter.finishUpdate(this);
        requestLayout();
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            if (adapter != null && adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    private int getClientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int w = getClientWidth();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = getClientWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = infoForChild(child);
            int left = getPaddingLeft() + (ii == null ? -w : ii.position * w);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (!dragging) {
            scrollTo(current * w, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Takes the gesture even when a child under the finger could scroll sideways; the
                // library's pager leaves such a drag to the child.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    startDrag();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    private void startDrag() {
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        for (i_2 l : new ArrayList<>(listeners)) {
            l.a(1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.c() == 0) {
            return false;
        }
        int w = Math.max(1, getClientWidth());
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    int x = (int) Math.max(0, Math.min(current * w - dx, (adapter.c() - 1) * w));
                    scrollTo(x, 0);
                    for (i_2 l : new ArrayList<>(listeners)) {
                        // Reported only during the finger drag and with two arguments; the library
                        // also reports while the page settles and passes the offset in pixels as
                        // well.
                        l.c(x / w, (x % w) / (float) w);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int target = current;
                    // The page turns on drag distance alone, a third of the width; the library
                    // also turns it on a fast fling that has moved only a little.
                    if (dx < -w / 3f) {
                        target = current + 1;
                    } else if (dx > w / 3f) {
                        target = current - 1;
                    }
                    setCurrentItem(target);
                    scrollTo(current * w, 0);
                    for (i_2 l : new ArrayList<>(listeners)) {
                        // Goes straight from dragging to idle; the library reports settling (2) in
                        // between while it animates to the page.
                        l.a(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return adapter != null && (direction < 0 ? current > 0 : current < adapter.c() - 1);
    }
}
