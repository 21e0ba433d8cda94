/*
 * Draws the dialog's QR image once the view has its laid-out size. The renderer removes itself as
 * a layout listener on the first pass and encodes the code at the image's width and height. It
 * also sets the dialog's number text. If encoding fails, the image is cleared and the text shows
 * the value with an error note.
 */
package barcodeview;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.obtevia.loyalty2.rewards.presentation.activity.RewardContentV2Activity;

import app.format.BarcodeEncoder;

/**
 * Draws the code as a QR code in the barcode dialog's view once it is laid out.
 */
public final class QrCodeDialogRenderer implements ViewTreeObserver.OnGlobalLayoutListener {

    public final RewardContentV2Activity activity;
    public final String code;

    public QrCodeDialogRenderer(RewardContentV2Activity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so the image is drawn once, on the first layout pass, at the measured size.
        activity.barcodeDialogQrImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Drawn exactly as given. Unlike the reward renderers, this one does not trim.
        String value = code;
        try {
            // The width and height are read after layout, so they are the view's real pixel size.
            Bitmap bitmap = BarcodeEncoder.encode(value, BarcodeFormat.QR_CODE,
                    activity.barcodeDialogQrImage.getWidth(), activity.barcodeDialogQrImage.getHeight());
            activity.barcodeDialogQrImage.setImageBitmap(bitmap);
            activity.barcodeDialogNumber.setText(value);
        } catch (WriterException e) {
            // Resource id 0 clears the image, so no earlier code stays visible.
            activity.barcodeDialogQrImage.setImageResource(0);
            activity.barcodeDialogNumber.setText(String.format("%s\n\n(An error occurred while generating barcode)", value));
        }
    }
}
