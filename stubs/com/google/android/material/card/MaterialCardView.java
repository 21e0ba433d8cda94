// Stand-in for com.google.android.material.card.MaterialCardView (Material components; its AAR's resources do
// not build with Debian's aapt): the CardView stand-in.
package com.google.android.material.card;

import android.content.Context;
import android.util.AttributeSet;
import androidx.cardview.widget.CardView;

public class MaterialCardView extends CardView {
    public MaterialCardView(Context context) {
        super(context);
    }

    public MaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
