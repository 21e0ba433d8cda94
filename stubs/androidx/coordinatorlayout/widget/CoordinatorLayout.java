// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout (androidx coordinatorlayout), which is served
// only as an AAR whose resources Debian's aapt cannot build. A FrameLayout whose children may carry a Behavior
// (named by app:layout_behavior, or attached by the child's class) that measures and lays them out and takes
// part in nested scrolling, as the app bar, its scrolling sibling and the bottom sheet need.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.google.android.material.internal.ResAutoAttrs;
import java.lang.reflect.Constructor;

public class CoordinatorLayout extends FrameLayout {
    public abstract static class Behavior<V extends View> {
        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
        }

        public boolean onMeasureChild(CoordinatorLayout parent, V child, int parentWidthMeasureSpec, int widthUsed,
                int parentHeightMeasureSpec, int heightUsed) {
            return false;
        }

        public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
            return false;
        }

        public boolean onStartNestedScroll(CoordinatorLayout parent, V child, View target, int axes) {
            return false;
        }

        public void onNestedPreScroll(CoordinatorLayout parent, V child, View target, int dx, int dy, int[] consumed) {
        }

        public void onNestedScroll(CoordinatorLayout parent, V child, View target, int dxUnconsumed, int dyUnconsumed) {
        }
    }

    /** A view that brings its own default behavior. */
    public interface AttachedBehavior {
        Behavior getBehavior();
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        Behavior behavior;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                behavior = ((LayoutParams) source).behavior;
            }
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            String name = ResAutoAttrs.string(context, attrs, "layout_behavior");
            if (name != null && !name.isEmpty()) {
                behavior = parseBehavior(context, attrs, name);
            }
        }

        public Behavior getBehavior() {
            return behavior;
        }

        public void setBehavior(Behavior behavior) {
            this.behavior = behavior;
        }
    }

    static Behavior parseBehavior(Context context, AttributeSet attrs, String name) {
        // A bare name with no dot is loaded as given, where androidx prefixes it with
        // CoordinatorLayout's own package.
        String className = name.startsWith(".") ? context.getPackageName() + name : name;
        try {
            Class<?> c = Class.forName(className, false, context.getClassLoader());
            Constructor<?> ctor = c.getConstructor(Context.class, AttributeSet.class);
            return (Behavior) ctor.newInstance(context, attrs);
        } catch (Exception e) {
            throw new RuntimeException("Could not inflate Behavior subclass " + className, e);
        }
    }

    public CoordinatorLayout(Context context) {
        this(context, null);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @SuppressWarnings("unchecked")
    Behavior behaviorOf(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (lp.behavior == null && child instanceof AttachedBehavior) {
            lp.behavior = ((AttachedBehavior) child).getBehavior();
        }
        return lp.behavior;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Behavior b = behaviorOf(child);
            if (child.getVisibility() != GONE && b != null) {
                // The boolean result is ignored. FrameLayout has already measured every child, so
                // a Behavior that declines keeps that measurement. One that measures cannot change
                // this layout's own size. androidx measures the child itself only when the
                // Behavior returns false.
                b.onMeasureChild(this, child, w, 0, h, 0);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Behavior b = behaviorOf(child);
            if (child.getVisibility() != GONE && b != null) {
                // Runs after FrameLayout has placed every child, so a Behavior moves the child
                // from its frame position. The result is ignored, where androidx lays the child
                // out itself only when the Behavior returns false.
                b.onLayoutChild(this, child, getLayoutDirection());
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        boolean accepted = false;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Behavior b = behaviorOf(view);
            if (b != null && b.onStartNestedScroll(this, view, target, axes)) {
                accepted = true;
            }
        }
        return accepted;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int[] each = new int[2];
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Behavior b = behaviorOf(view);
            // Every Behavior gets the pre-scroll, even one that declined onStartNestedScroll;
            // androidx passes it only to those that accepted.
            if (b != null) {
                each[0] = 0;
                each[1] = 0;
                b.onNestedPreScroll(this, view, target, dx, dy, each);
                // Consumption is summed over Behaviors, so two that each take all of dy=30 report
                // 60. androidx keeps the largest amount in dy's direction.
                consumed[0] += each[0];
                consumed[1] += each[1];
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Behavior b = behaviorOf(view);
            if (b != null) {
                b.onNestedScroll(this, view, target, dxUnconsumed, dyUnconsumed);
            }
        }
    }
}
