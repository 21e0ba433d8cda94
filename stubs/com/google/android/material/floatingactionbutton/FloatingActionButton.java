// Stand-in for com.google.android.material.floatingactionbutton.FloatingActionButton (Material components; its
// AAR's resources do not build with Debian's aapt): a round, raised ImageButton. R8 names: i() = hide(),
// p(listener, fromUser) = show.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;
import com.google.android.material.internal.ResAutoAttrs;

public class FloatingActionButton extends ImageButton {
    public abstract static class OnVisibilityChangedListener {
        public void onShown(FloatingActionButton fab) {
        }
    }

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(ResAutoAttrs.color(context, attrs, "backgroundTint",
                    ResAutoAttrs.themeColor(context, android.R.attr.colorAccent, 0xFF018786)));
            setBackground(circle);
        }
        setElevation(ResAutoAttrs.dimension(context, attrs, "elevation", 6 * getResources().getDisplayMetrics().density));
    }

    /** hide() */
    public void i() {
        // Hides at once, whereas Material's button animates out first.
        setVisibility(GONE);
    }

    /** show(listener, fromUser) */
    public void p(OnVisibilityChangedListener listener, boolean fromUser) {
        // Shows at once and calls onShown straight away, whereas Material's button animates in and
        // calls onShown when that ends.
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onShown(this);
        }
    }
}
