/*
 * Round-trips text through BarcodeEncoder and QrCodeReader: a 300 by 300 QR bitmap is encoded, its
 * ARGB pixels are copied out and binarised, and decoding must return the same string, including
 * its non-ASCII characters.
 */
package readers;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import app.format.BarcodeEncoder;
import app.qrcode.QrCodeReader;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarcodeEncoderTest {

    @Test
    public void encodedQrBitmapDecodesBack() throws Exception {
        String text = "VOUCHER-9913-会员";
        Bitmap bitmap = BarcodeEncoder.encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // RGBLuminanceSource takes the packed ARGB ints in row order, which getPixels wrote with a
        // stride of w.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        assertEquals(text, new QrCodeReader().decode(image).getText());
    }
}
