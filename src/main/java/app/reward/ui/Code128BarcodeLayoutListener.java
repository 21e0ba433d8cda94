/*
 * Draws the reward's barcode into the content fragment's Code 128 image view after that view has
 * been laid out, so the encoder gets the view's measured width and height. The listener removes
 * itself on its first callback, so one registration produces one bitmap. If encoding fails, the
 * image is cleared and the text shows the value with an error note.
 */
package app.reward.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import app.format.BarcodeEncoder;
import rewards.Reward;

public class Code128BarcodeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final RewardContentFragment content;
    public final Reward reward;

    public Code128BarcodeLayoutListener(RewardContentFragment content, Reward reward) {
        this.content = content;
        this.reward = reward;
    }

    @Override
    public void onGlobalLayout() {
        // Unregister first, because a global layout callback fires on every layout pass and would
        // otherwise re-encode the barcode each time.
        content.code128View.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The trimmed value is both encoded and shown as text, so leading or trailing spaces reach
        // neither.
        String value = reward.barcodeValue.trim();
        try {
            Bitmap barcodeBitmap = BarcodeEncoder.encode(
                    value,
                    content.barcodeFormat,
                    content.code128View.getWidth(),
                    content.code128View.getHeight()
            );
            content.code128View.setImageBitmap(barcodeBitmap);
            content.barcodeText.setText(value);
        } catch (com.google.zxing.WriterException e) {
            content.code128View.setImageResource(0);
            content.barcodeText.setText(String.format("%s\n\n(An error occurred while generating barcode)", value));
        }
        // Runs after both outcomes, so the value text is shown even when encoding fails.
        content.barcodeContainer.setVisibility(View.VISIBLE);
    }

}
