// Stand-in for androidx.gridlayout.widget.GridLayout (androidx gridlayout, served only as an AAR whose resources
// Debian's aapt cannot build), on the framework GridLayout with the same API. R8 names: o(...) = spec(start,
// size, alignment, weight), q = FILL, n_2 = LayoutParams whose field b is the column spec.
package androidx.gridlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * An n_2's column spec reaches the layout only through b, copied in addView, so a b set after the
 * child is added has no effect, unlike the library's column spec field.
 */
public class GridLayout extends android.widget.GridLayout {
    public static final Alignment q = FILL;

    public static class n_2 extends android.widget.GridLayout.LayoutParams {
        /** The column spec. */
        public Spec b = columnSpec;

        public n_2() {
            super();
        }
    }

    public GridLayout(Context context) {
        super(context);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Spec o(int start, int size, Alignment alignment, float weight) {
        return spec(start, size, alignment, weight);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (params instanceof n_2) {
            ((n_2) params).columnSpec = ((n_2) params).b;
        }
        super.addView(child, index, params);
    }
}
