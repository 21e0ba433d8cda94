/*
 * An image view that can replace its measured size so that one side is derived from the other.
 * onMeasure first lets the base class measure. When aspect ratio is enabled, it keeps the dominant
 * side and multiplies it by aspectRatio to get the other side. The values come from XML
 * attributes, and each setter requests a new layout.
 */
package com.obtevia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.widget.AspectRatioStyleable;

public class AspectRatioImageView extends AppCompatImageView {

    public float aspectRatio;
    public boolean aspectRatioEnabled;
    public int dominantMeasurement;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Styleable indexes 0, 1 and 2 are read as the ratio (default 1.0), the enabled flag
        // (default false) and the dominant side (default 0, width). The TypedArray is recycled
        // once all three are read.
        final TypedArray a = context.obtainStyledAttributes(attrs, AspectRatioStyleable.ASPECT_RATIO_IMAGE_VIEW);
        aspectRatio = a.getFloat(0, 1.0f);
        aspectRatioEnabled = a.getBoolean(1, false);
        dominantMeasurement = a.getInt(2, 0);
        a.recycle();

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!aspectRatioEnabled) {
            return;
        }

        int newWidth, newHeight;
        // The ratio always multiplies the dominant side. For example, width 300 with ratio 0.5
        // gives height 150. In height mode, height 200 with ratio 0.5 gives width 100. The int
        // cast truncates, so 301 × 0.5 = 150.5 becomes 150.
        switch (dominantMeasurement) {
            case 0: // width
                newWidth = getMeasuredWidth();
                newHeight = (int) (newWidth * aspectRatio);
                break;
            case 1: // height
                newHeight = getMeasuredHeight();
                newWidth = (int) (newHeight * aspectRatio);
                break;
            default:
                // The XML value is not checked in the constructor, so an out-of-range attribute
                // only fails here, when the view is measured.
                throw new IllegalStateException("Unknown measurement with ID " + dominantMeasurement);
        }

        setMeasuredDimension(newWidth, newHeight);
    }

    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;

        // A relayout is requested only when the ratio is enabled, because otherwise onMeasure
        // ignores the ratio.
        if (aspectRatioEnabled) {
            requestLayout();
        }
    }

    public void setAspectRatioEnabled(boolean enabled) {
        aspectRatioEnabled = enabled;
        requestLayout();
    }

    /**
     * @param measurement Either 0 for width or 1 for height.
     */
    public void setDominantMeasurement(int measurement) {
        // Only 0 and 1 are accepted, the same two cases that onMeasure handles.
        if (measurement != 1 && measurement != 0) {
            throw new IllegalArgumentException("Invalid measurement type.");
        }

        dominantMeasurement = measurement;
        requestLayout();
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public boolean getAspectRatioEnabled() {
        return aspectRatioEnabled;
    }

    public int getDominantMeasurement() {
        return dominantMeasurement;
    }
}
