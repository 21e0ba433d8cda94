/*
 * Draws the dialog's Code 128 image only after layout, when the view has a real size. The renderer
 * is registered as a global-layout listener and unregisters itself on its first call. It then
 * encodes the code at the image's width and height and sets the number text. If encoding fails,
 * the image is cleared and the text shows the value with an error note.
 */
package barcodeview;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.obtevia.loyalty2.rewards.presentation.activity.RewardContentV2Activity;

import app.format.BarcodeEncoder;

/**
 * Draws the code as a Code 128 barcode in the barcode dialog's view once it is laid out.
 */
public final class Code128DialogRenderer implements ViewTreeObserver.OnGlobalLayoutListener {

    public final RewardContentV2Activity activity;
    /**
     * Drawn exactly as given, with no trimming.
     */
    public final String code;

    public Code128DialogRenderer(RewardContentV2Activity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so the image is drawn once, on the first layout pass, at the measured size.
        activity.barcodeDialog128Image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        String value = code;
        try {
            // The bitmap is sized to the laid-out view, so it fills the image view without
            // scaling.
            Bitmap bitmap = BarcodeEncoder.encode(value, BarcodeFormat.CODE_128,
                    activity.barcodeDialog128Image.getWidth(), activity.barcodeDialog128Image.getHeight());
            activity.barcodeDialog128Image.setImageBitmap(bitmap);
            activity.barcodeDialogNumber.setText(value);
        } catch (WriterException e) {
            // Resource id 0 clears the image, so a failed encode shows no stale barcode.
            activity.barcodeDialog128Image.setImageResource(0);
            activity.barcodeDialogNumber.setText(String.format("%s\n\n(An error occurred while generating barcode)", value));
        }
    }
}
