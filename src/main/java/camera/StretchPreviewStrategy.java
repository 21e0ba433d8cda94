package camera;

import imaging.Size;

import android.graphics.Rect;

/**
 *  Strategy that stretches the preview image to the desired dimensions.
 */
public final class StretchPreviewStrategy extends PreviewSizeStrategy
{

    /**
     * Ratios 0.5 and 2 both become 2; an input of 0 gives infinity.
     */
    public static float inverseIfBelowOne(float f)
    {
        return f < 1 ? 1/f : f;
    }

    @Override
    public final float score(Size preview, Size desired)
    {
        if (preview.width <= 0 || preview.height <= 0) {
            return 0;
        }

        // All changes less than 1 scale by inverse to unify as a positive multiplier
        float percentChangeSizeX = inverseIfBelowOne(preview.width * 1f / desired.width);
        float percentChangeSizeY = inverseIfBelowOne(preview.height * 1f / desired.height);
        float sizeScore = 1f / percentChangeSizeX / percentChangeSizeY;

        // Example: a 4:3 preview for 16:9 desired gives 0.75, inverted to 1.33; cubed that is
        // about 2.37, so the factor is about 0.42.
        float percentChangeAspect = (preview.width * 1f / preview.height) / (desired.width * 1f / desired.height);
        percentChangeAspect = inverseIfBelowOne(percentChangeAspect);

        // Aspect ratio distortion is penalized more heavily than the size change
        return 1 / percentChangeAspect / percentChangeAspect / percentChangeAspect * sizeScore;
    }

    @Override
    public final Rect framingRect(Size p, Size desired)
    {
        // The whole desired area is used and nothing is cropped.
        return new Rect(0, 0, desired.width, desired.height);
    }
}
