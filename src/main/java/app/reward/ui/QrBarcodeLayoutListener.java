/*
 * Fills the content fragment's QR image view with the reward's code once layout has given that
 * view a real size, and uses that size for the encoded bitmap. The first callback unregisters the
 * listener, so each registration encodes once. On a WriterException the image is reset and the
 * text keeps the value plus an error note.
 */
package app.reward.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import app.format.BarcodeEncoder;
import rewards.Reward;

public class QrBarcodeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final RewardContentFragment content;
    public final Reward reward;

    public QrBarcodeLayoutListener(RewardContentFragment content, Reward reward) {
        this.content = content;
        this.reward = reward;
    }

    @Override
    public void onGlobalLayout() {
        // Removal comes before any work because layout callbacks repeat; without it every relayout
        // would regenerate the bitmap.
        content.qrView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        String value = reward.barcodeValue.trim();
        try {
            Bitmap barcodeBitmap = BarcodeEncoder.encode(
                    value,
                    content.barcodeFormat,
                    content.qrView.getWidth(),
                    content.qrView.getHeight()
            );
            content.qrView.setImageBitmap(barcodeBitmap);
            content.barcodeText.setText(value);
        } catch (com.google.zxing.WriterException e) {
            content.qrView.setImageResource(0);
            content.barcodeText.setText(String.format("%s\n\n(An error occurred while generating barcode)", value));
        }
        // Shown on success and on failure alike, so the user always sees the value text.
        content.barcodeContainer.setVisibility(View.VISIBLE);
    }

}
