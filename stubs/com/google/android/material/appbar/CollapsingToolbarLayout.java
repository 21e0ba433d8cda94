// Stand-in for com.google.android.material.appbar.CollapsingToolbarLayout (Material components; its AAR's
// resources do not build with Debian's aapt): a FrameLayout that collapses down to its toolbar inside the
// AppBarLayout stand-in and shows its title in that toolbar.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toolbar;

public class CollapsingToolbarLayout extends FrameLayout {
    public CollapsingToolbarLayout(Context context) {
        this(context, null);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(CharSequence title) {
        Toolbar toolbar = toolbar();
        if (toolbar != null) {
            // Sets the toolbar's own title, whereas Material draws an expanding title itself that
            // shrinks as the layout collapses.
            toolbar.setTitle(title == null ? "" : title);
        }
    }

    private Toolbar toolbar() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Toolbar) {
                return (Toolbar) child;
            }
        }
        return null;
    }

    /** The height left when collapsed: the toolbar's, or the minimum height. */
    int collapsedHeight() {
        Toolbar toolbar = toolbar();
        return Math.max(getMinimumHeight(), toolbar == null ? 0 : toolbar.getHeight());
    }
}
