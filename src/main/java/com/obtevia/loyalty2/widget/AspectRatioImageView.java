/*
 * Adds no behaviour and has only the inflation constructor, so code that creates it must use that
 * same two-argument constructor.
 */
package com.obtevia.loyalty2.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The layouts and screens of this package name the app's aspect-ratio image view here; it is
 * com.obtevia.widget.AspectRatioImageView.
 */
public class AspectRatioImageView extends com.obtevia.widget.AspectRatioImageView {

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
