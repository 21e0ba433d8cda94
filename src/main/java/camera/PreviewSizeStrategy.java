package camera;

import imaging.Size;

import android.graphics.Rect;

/**
 *  Camera display region adjustment strategy
 */
public abstract class PreviewSizeStrategy
{
    /**
     * Scorecard rating how well the preview image
     * conforms to the set preferences expressed
     * in this class.
     *
     * The higher the score is, the better the
     * preview matches.
     *
     * @param preview The size of the unmodified camera preview
     * @param desired The desired size of the preview image data
     * @return The score of the preview image.
     */
    public abstract float score(Size preview, Size desired);
    /**
     * Region of the preview to use
     * @param preview The size of the camera preview
     * @param desired The desired finished size of the preview
     * @return The region of the preview to use
     */
    public abstract Rect framingRect(Size preview, Size desired);
}
