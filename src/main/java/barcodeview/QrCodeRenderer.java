/*
 * Fills the reward screen's QR image once layout has given it a size. The renderer removes itself
 * as a layout listener on the first pass and encodes the trimmed barcode number at the image's
 * width and height. It shows the number as text. If encoding fails, it clears the image and shows
 * the number with an error note.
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
 * Draws the reward's code as a QR code in the screen's QR image once it is laid out.
 */
public final class QrCodeRenderer implements ViewTreeObserver.OnGlobalLayoutListener {

    public final RewardContentV2Activity activity;
    public final Reward reward;

    public QrCodeRenderer(RewardContentV2Activity activity, Reward reward) {
        this.activity = activity;
        this.reward = reward;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so the image is drawn once, on the first layout pass, at the measured size.
        activity.barcodeQrImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The value is trimmed before encoding. A null barcodeNumber makes this line throw
        // NullPointerException.
        String value = reward.barcodeNumber.trim();
        try {
            // Encoding at the laid-out size keeps the QR code square to the view and sharp.
            Bitmap bitmap = BarcodeEncoder.encode(value, BarcodeFormat.QR_CODE,
                    activity.barcodeQrImage.getWidth(), activity.barcodeQrImage.getHeight());
            activity.barcodeQrImage.setImageBitmap(bitmap);
            activity.barcodeTextView.setText(value);
        } catch (WriterException e) {
            // Resource id 0 empties the image, so a failed encode leaves no stale code.
            activity.barcodeQrImage.setImageResource(0);
            activity.barcodeTextView.setText(String.format("%s\n\n(An error occurred while generating barcode)", value));
        }
    }
}
