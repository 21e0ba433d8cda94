// Stand-in for com.google.android.flexbox.FlexboxLayout (Flexbox, served only as an AAR): children laid out in
// wrapping rows by the FlowLayout of the Material stand-ins.
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.internal.FlowLayout;

/**
 * Always wraps its rows, where Flexbox's own default is no wrapping.
 */
public class FlexboxLayout extends FlowLayout {
    public FlexboxLayout(Context context) {
        super(context);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
