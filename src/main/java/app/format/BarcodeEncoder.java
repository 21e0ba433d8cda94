/*
 * Turns a string into a black-and-white Android bitmap of a barcode in the given ZXing format. A
 * UTF-8 character-set hint is added only when the text holds a character above 255. It returns
 * null for null text or for arguments that ZXing rejects with IllegalArgumentException, while a
 * WriterException reaches the caller.
 */
package app.format;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;

import java.util.EnumMap;

import com.google.zxing.common.BitMatrix;

public final class BarcodeEncoder {
    public static Bitmap encode(String encode, BarcodeFormat format, int width, int height) throws WriterException {
        if (encode == null) {
            return null;
        }
        EnumMap<EncodeHintType, Object> hints;
        String charset = null;
        // Any char above 255 cannot fit a single-byte set, so a hint is needed: "café" (é is 233)
        // stays hintless, while text holding "€" (8364) gets UTF-8.
        for (int i = 0; i < encode.length(); i++) {
            if (encode.charAt(i) > 255) {
                charset = "UTF-8";
                break;
            }
        }
        if (charset != null) {
            hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, charset);
        } else {
            hints = null;
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        try {
            result = writer.encode(encode, format, width, height, hints);
        } catch (IllegalArgumentException iae) {
            return null;
        }

        // The bitmap is sized from the returned matrix, not from the requested width and height.
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            // Pixels are stored row-major, so for w = 3 the cell at x=1, y=2 lands at index 2*3+1
            // = 7.
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
