package camera;

import imaging.Size;

import android.graphics.Rect;
import android.util.Log;

/**
 *  Strategy that causes the preview image to be cropped (centered) in the given dimensions.
 */
public final class CropPreviewStrategy extends PreviewSizeStrategy
{
    @Override
    public final float score(Size preview, Size desired)
    {
        // Non-positive preview sizes score 0 so they sort last, and the divisions below never
        // divide by zero.
        if (preview.width <= 0 || preview.height <= 0) {
            return 0;
        }

        // Preview scaled to cover the desired size
        Size s = preview.scaleCrop(desired);

        // How much the initial scaling increases image size
        float sizeGrowScore = s.width * 1.0f / preview.width;

        // Example: scaled width twice the preview gives 2, which becomes 0.5^1.1 ≈ 0.47.
        if (sizeGrowScore > 1) {
            // Apply aggressive penalty for scaling up at all
            sizeGrowScore = (float) Math.pow(1 / sizeGrowScore, 1.1);
        }

        // Error between desired size and scaled preview size
        float percentChangeX = s.width * 1.0f / desired.width;
        float percentChangeY = s.height * 1.0f / desired.height;
        // An exact cover gives err 2, so the best score with no upscaling is 0.25.
        float err = percentChangeY + percentChangeX;

        // Error to score
        float scaleFactor = 1 / err / err;
        return scaleFactor * sizeGrowScore;
    }

    @Override
    public final Rect framingRect(Size p, Size desired)
    {
        // Scale to cover the desired size, then crop centered
        Size s = p.scaleCrop(desired);
        Log.i("i", "Preview: " + p + "; Scaled: " + s + "; Want: " + desired);

        // Crop x/y to get desired size
        int cropX = (s.width - desired.width) / 2;
        int cropY = (s.height - desired.height) / 2;
        Rect region = new Rect(
                -cropX, -cropY,
                s.width - cropX, s.height - cropY
        );
        return region;
    }
}
