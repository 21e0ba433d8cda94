/*
 * Lists the custom attributes that a TypedArray reads.
 */
package app.widget;

import com.obtevia.llaollao.R;

/**
 * Attribute set read by AspectRatioImageView: ratio, enabled flag and dominant side, at indexes
 * 0, 1 and 2.
 */
public final class AspectRatioStyleable {

    /**
     * Each attribute's index is its place in this array, so reordering it changes which value each
     * index reads.
     */
    public static final int[] ASPECT_RATIO_IMAGE_VIEW = {
            R.attr.aspectRatio,
            R.attr.aspectRatioEnabled,
            R.attr.dominantMeasurement
    };
}
