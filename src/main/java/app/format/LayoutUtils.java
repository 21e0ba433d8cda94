/*
 * Pushes newly measured sizes down a view tree without a full layout request. It is meant for use
 * after measure has run: only then do the measured sizes hold values that reLayoutChildren can
 * copy into each child's bounds.
 */
package app.format;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lays a view tree out again after it was measured anew, so that a wrap-content container (such as
 * the store bottom sheet) takes the size of content that changed after the first layout pass.
 */
public final class LayoutUtils {
    public static final String TAG = "LayoutWrapContentUpdater";

    private LayoutUtils() {
    }

    /**
     * Places every child of the root, and their children, at its current position with its newly
     * measured size.
     */
    public static void reLayoutChildren(View view) {
        // A leaf view has no children to place, so the recursion stops here.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The left and top stay where they are, and right and bottom come from the measured
            // size. A child at (10, 20) measured at 100 by 50 gets the bounds (10, 20, 110, 70).
            child.layout(child.getLeft(), child.getTop(),
                    child.getLeft() + child.getMeasuredWidth(), child.getTop() + child.getMeasuredHeight());
            // Depth first, so each child has its final bounds before its own children are placed
            // inside it.
            reLayoutChildren(child);
        }
    }
}
