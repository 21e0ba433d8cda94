package camera;

import imaging.Size;

import android.graphics.Rect;
import android.util.Log;

public final class FitPreviewStrategy extends PreviewSizeStrategy
{
    @Override
    public final float score(Size preview, Size desired)
    {
        if (preview.width <= 0 || preview.height <= 0) {
            return 0;
        }
        // S = scaled size, both smaller and some bigger
        Size s;
        float sizeGrowScore;

        s = preview.scaleFit(desired);
        // Example: scaled 1280 from a 640 preview gives 2, penalized to 0.5^1.1 ≈ 0.47.
        sizeGrowScore = s.width * 1.0f / preview.width;

        // Penalize if scaling up image dimensions at all
        if (sizeGrowScore > 1) {
            // Apply aggressive penalty for scaling up at all
            sizeGrowScore = (float) Math.pow(1 / sizeGrowScore, 1.1);
        }

        // How much to scale desired size to align scaled preview size with at least one margin
        float percentChangeX = desired.width * 1.0f / s.width;
        float percentChangeY = desired.height * 1.0f / s.height;

        // Error as ratio of current scaled size compared to the desired at its best fit
        float scaledPreviewChange = percentChangeX * percentChangeY;
        // Example: scaled 1280x600 for desired 1280x720 gives err 1.2, so the factor is 1/1.728 ≈
        // 0.58; an exact fit gives 1.
        float err = scaledPreviewChange;

        // Error to score
        float scaleFactor = 1 / err / err / err;
        return scaleFactor * sizeGrowScore;
    }

    @Override
    public final Rect framingRect(Size p, Size desired)
    {
        // Fit to view port, cropping sides to maintain all pixel quality

        Size s = p.scaleFit(desired);
        Log.i("k", "Preview: " + p + "; Scaled: " + s + "; Want: " + desired);

        // Crop x/y to get desired size, or pad
        int cropX = (s.width - desired.width) / 2;
        // A negative value pads: scaled 960 wide for 1280 gives cropX -160 and a rect from 160 to
        // 1120.
        int cropY = (s.height - desired.height) / 2;
        Rect region = new Rect(
                -cropX, -cropY,
                s.width - cropX, s.height - cropY
        );
        return region;
    }
}
