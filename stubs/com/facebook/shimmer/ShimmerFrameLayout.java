// Stand-in for com.facebook.shimmer.ShimmerFrameLayout (Shimmer, served only as an AAR whose resources Debian's
// aapt cannot build): a FrameLayout showing its placeholder children without the shimmer effect.
package com.facebook.shimmer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShimmerFrameLayout extends FrameLayout {
    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
