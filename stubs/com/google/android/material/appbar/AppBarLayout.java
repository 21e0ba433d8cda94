// Stand-in for com.google.android.material.appbar.AppBarLayout (Material components; its AAR's resources do not
// build with Debian's aapt). A vertical LinearLayout that, in a CoordinatorLayout, moves up by up to its scroll
// range as the sibling below it scrolls, and tells its listeners the offset. R8 names: a(listener) =
// addOnOffsetChangedListener; OnOffsetChangedListener.X(int) = onOffsetChanged (the AppBarLayout parameter was
// dropped).
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import java.util.ArrayList;

public class AppBarLayout extends LinearLayout implements CoordinatorLayout.AttachedBehavior {
    public interface OnOffsetChangedListener {
        void X(int verticalOffset);
    }

    /** Moves the app bar with the nested scrolling of its sibling. */
    public static class Behavior extends CoordinatorLayout.Behavior<AppBarLayout> {
        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {
            child.setOffset(Math.max(child.offset, -child.getTotalScrollRange()), !child.dispatched);
            return true;
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View target, int axes) {
            return (axes & View.SCROLL_AXIS_VERTICAL) != 0 && child.getTotalScrollRange() > 0;
        }

        /**
         * The bar collapses only as content scrolls up, and expands only from scroll the sibling
         * leaves unconsumed. Material takes this from each child's layout_scrollFlags. Flings,
         * snapping and dragging the bar itself are not handled here.
         */
        @Override
        public void onNestedPreScroll(CoordinatorLayout parent, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
            if (dy > 0) {
                int newOffset = Math.max(child.offset - dy, -child.getTotalScrollRange());
                consumed[1] = child.offset - newOffset;
                child.setOffset(newOffset, false);
            }
        }

        @Override
        public void onNestedScroll(CoordinatorLayout parent, AppBarLayout child, View target, int dxUnconsumed, int dyUnconsumed) {
            if (dyUnconsumed < 0) {
                child.setOffset(Math.min(0, child.offset - dyUnconsumed), false);
            }
        }
    }

    /** Puts a scrolling view below the app bar and moves it with the bar. */
    public static class ScrollingViewBehavior extends CoordinatorLayout.Behavior<View> {
        public ScrollingViewBehavior() {
        }

        public ScrollingViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        static AppBarLayout findAppBar(ViewGroup parent) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof AppBarLayout) {
                    return (AppBarLayout) parent.getChildAt(i);
                }
            }
            return null;
        }

        @Override
        public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed,
                int parentHeightMeasureSpec, int heightUsed) {
            AppBarLayout appBar = findAppBar(parent);
            if (appBar == null) {
                return false;
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int height = MeasureSpec.getSize(parentHeightMeasureSpec) - appBar.getMeasuredHeight() + appBar.getTotalScrollRange()
                    - lp.topMargin - lp.bottomMargin;
            int widthSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
            return true;
        }

        @Override
        public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
            AppBarLayout appBar = findAppBar(parent);
            if (appBar == null) {
                return false;
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int top = appBar.getBottom() + lp.topMargin;
            int left = parent.getPaddingLeft() + lp.leftMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            child.setTranslationY(appBar.offset);
            return true;
        }
    }

    private final ArrayList<OnOffsetChangedListener> listeners = new ArrayList<>();
    int offset;
    boolean dispatched;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public CoordinatorLayout.Behavior getBehavior() {
        return new Behavior();
    }

    public void a(OnOffsetChangedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** How far the bar can move up: each collapsing toolbar down to its pinned toolbar. */
    public int getTotalScrollRange() {
        // Unlike Material, scroll flags are ignored: only visible CollapsingToolbarLayout children
        // count.
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CollapsingToolbarLayout && child.getVisibility() != GONE) {
                range += child.getHeight() - ((CollapsingToolbarLayout) child).collapsedHeight();
            }
        }
        return Math.max(0, range);
    }

    void setOffset(int newOffset, boolean force) {
        if (newOffset == offset && !force) {
            return;
        }
        offset = newOffset;
        dispatched = true;
        // Moves by translation, so getTop and getBottom stay put, whereas Material shifts the
        // bar's top and bottom.
        setTranslationY(offset);
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
            View sibling = parent.getChildAt(i);
            if (sibling != this && sibling.getLayoutParams() instanceof CoordinatorLayout.LayoutParams
                    && ((CoordinatorLayout.LayoutParams) sibling.getLayoutParams()).getBehavior() instanceof ScrollingViewBehavior) {
                sibling.setTranslationY(offset);
            }
        }
        for (OnOffsetChangedListener l : new ArrayList<>(listeners)) {
            l.X(offset);
        }
    }
}
