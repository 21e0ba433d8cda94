// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior (Material components; its AAR's
// resources do not build with Debian's aapt). In a CoordinatorLayout it puts its sheet at the bottom: fully
// shown (expanded), showing the peek height (collapsed) or below the edge (hidden); a drag up or down on the sheet
// moves it between these states. R8 names: field J = state, D(boolean) = setHideable, F(int) = setState,
// E(int) = setPeekHeight.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.internal.ResAutoAttrs;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;
    public static final int PEEK_HEIGHT_AUTO = -1;

    /** The state. */
    public int J = STATE_COLLAPSED;
    private boolean hideable;
    private int peekHeight = PEEK_HEIGHT_AUTO;
    private View sheet;
    private float downY;

    public BottomSheetBehavior() {
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        peekHeight = (int) ResAutoAttrs.dimension(context, attrs, "behavior_peekHeight", PEEK_HEIGHT_AUTO);
        hideable = ResAutoAttrs.bool(context, attrs, "behavior_hideable", false);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (BottomSheetBehavior<V>) behavior;
    }

    /** setHideable */
    public void D(boolean hideable) {
        this.hideable = hideable;
        if (!hideable && J == STATE_HIDDEN) {
            F(STATE_COLLAPSED);
        }
    }

    /** setPeekHeight */
    public void E(int peekHeight) {
        this.peekHeight = peekHeight;
        relayout();
    }

    /** setState */
    public void F(int state) {
        if (state == STATE_HIDDEN && !hideable) {
            Log.w("BottomSheetBehavior", "Cannot set state: " + state);
            return;
        }
        // Any other state is taken as is, with no animation and no callback. Material throws for
        // STATE_DRAGGING and STATE_SETTLING and slides the sheet to a new state.
        J = state;
        relayout();
    }

    private void relayout() {
        if (sheet != null) {
            sheet.requestLayout();
        }
    }

    private int peek(int parentHeight, int parentWidth) {
        if (peekHeight != PEEK_HEIGHT_AUTO) {
            return peekHeight;
        }
        int min = (int) (64 * sheet.getResources().getDisplayMetrics().density);
        return Math.max(min, parentHeight - parentWidth * 9 / 16);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        if (sheet != child) {
            sheet = child;
            attachDrag(child);
        }
        int parentHeight = parent.getHeight();
        int top;
        if (J == STATE_HIDDEN) {
            top = parentHeight;
        } else if (J == STATE_EXPANDED) {
            top = Math.max(0, parentHeight - child.getMeasuredHeight());
        } else {
            top = parentHeight - Math.min(child.getMeasuredHeight(), peek(parentHeight, parent.getWidth()));
        }
        child.layout(child.getLeft(), top, child.getRight(), top + child.getMeasuredHeight());
        return true;
    }

    private void attachDrag(View child) {
        final int slop = ViewConfiguration.get(child.getContext()).getScaledTouchSlop();
        // The sheet does not follow the finger: only a release past the touch slop changes state,
        // unlike Material's drag, which tracks it.
        child.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_UP:
                    float dy = event.getRawY() - downY;
                    if (dy < -slop && J == STATE_COLLAPSED) {
                        F(STATE_EXPANDED);
                    } else if (dy > slop && J == STATE_EXPANDED) {
                        F(STATE_COLLAPSED);
                    } else if (dy > slop && J == STATE_COLLAPSED && hideable) {
                        F(STATE_HIDDEN);
                    }
                    return true;
                default:
                    return true;
            }
        });
    }
}
