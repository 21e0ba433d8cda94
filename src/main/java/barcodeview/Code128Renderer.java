/*
 * Fills the reward screen's Code 128 image once the view has been laid out. The renderer removes
 * itself as a layout listener on the first pass and encodes the trimmed barcode number at the
 * image's size. It shows the number below the image. If encoding fails, it clears the image and
 * shows the number with an error note.
 */
package barcodeview;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.obtevia.loyalty2.rewards.presentation.activity.RewardContentV2Activity;

import app.format.BarcodeEncoder;

import rewards.Reward;

/**
 * Draws the reward's code as a Code 128 barcode in the screen's barcode image once it is laid out.
 */
public final class Code128Renderer implements ViewTreeObserver.OnGlobalLayoutListener {

    public final RewardContentV2Activity activity;
    public final Reward reward;

    public Code128Renderer(RewardContentV2Activity activity, Reward reward) {
        this.activity = activity;
        this.reward = reward;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so the image is drawn once, on the first layout pass, at the measured size.
        activity.barcode128Image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Surrounding spaces are trimmed before encoding. A null barcodeNumber makes this line
        // throw NullPointerException.
        String value = reward.barcodeNumber.trim();
        try {
            // The bitmap is encoded at the laid-out width and height, so it matches the view's
            // real size.
            Bitmap bitmap = BarcodeEncoder.encode(value, BarcodeFormat.CODE_128,
                    activity.barcode128Image.getWidth(), activity.barcode128Image.getHeight());
            activity.barcode128Image.setImageBitmap(bitmap);
            activity.barcodeTextView.setText(value);
        } catch (WriterException e) {
            // Resource id 0 leaves the image empty, so a failed encode shows no old barcode.
            activity.barcode128Image.setImageResource(0);
            activity.barcodeTextView.setText(String.format("%s\n\n(An error occurred while generating barcode)", value));
        }
    }
}
