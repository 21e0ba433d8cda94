/*
 * Checks the app's QR, Data Matrix and MaxiCode readers against ZXing. Codes drawn by ZXing's
 * writers, or built here for MaxiCode, become black-on-white images through image, and the decoded
 * text is compared with the input. A blank image must give NotFoundException from every reader.
 * maxiCode has no writer to lean on, so it computes the Reed-Solomon codewords itself and finds
 * each module's place by asking ZXing's own bit parser which codeword bit a single set module
 * feeds.
 */
package readers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.datamatrix.DataMatrixReader;
import app.qrcode.QrCodeReader;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Collections;
import org.junit.Test;

public class BarcodeReadersTest {

    /**
     * One pixel per module, so the image is exactly the matrix's size.
     */
    static BinaryBitmap image(BitMatrix m) {
        int w = m.getWidth(), h = m.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Set modules become opaque black and unset ones opaque white.
                pixels[y * w + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
    }

    @Test
    public void qrReaderReadsWhatZxingWrote() throws Exception {
        String text = "Member 0042 · voucher VC-7781-QR";
        // QRCodeWriter scales the symbol to 240 by 240 and adds a quiet zone, so the image can go
        // straight to the reader.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Result result = new QrCodeReader().decode(image(code));
        assertEquals(text, result.getText());
        assertEquals(BarcodeFormat.QR_CODE, result.getBarcodeFormat());
    }

    @Test
    public void dataMatrixReaderReadsWhatZxingWrote() throws Exception {
        String text = "CARD-5521-DM";
        // A width and height of 0 leave the symbol at its natural size, one pixel per module.
        BitMatrix symbol = new DataMatrixWriter().encode(text, BarcodeFormat.DATA_MATRIX, 0, 0);
        // Each module becomes a 6 by 6 square inside a 24-pixel white border, so a 10 by 10 symbol
        // would become 108 by 108.
        int scale = 6, margin = 24;
        BitMatrix code = new BitMatrix(symbol.getWidth() * scale + 2 * margin, symbol.getHeight() * scale + 2 * margin);
        for (int y = 0; y < symbol.getHeight(); y++) {
            for (int x = 0; x < symbol.getWidth(); x++) {
                if (symbol.get(x, y)) {
                    code.setRegion(margin + x * scale, margin + y * scale, scale, scale);
                }
            }
        }
        assertEquals(text, new DataMatrixReader().decode(image(code)).getText());
        // PURE_BARCODE sends the same image down the reader's second path, which takes the image
        // to hold only the symbol.
        assertEquals(text, new DataMatrixReader().decode(image(code),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
    }

    @Test
    public void maxiCodeReaderAnswersAsZxingDoes() throws Exception {
        String text = "LOYALTYCARDHOLDER";
        // One image goes to both readers, so any difference in text comes from the readers alone.
        BinaryBitmap image = image(maxiCode(text));
        Result ours = new maxicode.MaxiCodeReader().decode(image);
        Result zxing = new com.google.zxing.maxicode.MaxiCodeReader().decode(image);
        assertEquals(zxing.getText(), ours.getText());
        assertEquals(text, ours.getText());
        assertEquals(BarcodeFormat.MAXICODE, ours.getBarcodeFormat());
    }

    @Test
    public void blankImageIsNotFound() throws Exception {
        BinaryBitmap blank = image(new BitMatrix(120, 120));
        // Returning a result fails the test and names that reader; any exception other than
        // NotFoundException propagates and also fails it.
        for (Reader reader : new Reader[] {new QrCodeReader(), new DataMatrixReader(), new maxicode.MaxiCodeReader()}) {
            try {
                reader.decode(blank);
                fail(reader.getClass().getName());
            } catch (NotFoundException expected) {
            }
        }
    }

    /**
     * Draws a mode 4 MaxiCode of Code Set A letters: zxing has no MaxiCode writer, so the codewords
     * get their Reed-Solomon parts here and are placed where zxing's own (package-private) bit
     * parser reads them; odd rows sit half a module to the right.
     */
    static BitMatrix maxiCode(String text) throws Exception {
        // 94 data codewords: codeword 0 is the mode, 4, and the letters and then the padding
        // follow it.
        int[] data = new int[94];
        data[0] = 4;
        for (int i = 1; i < data.length; i++) {
            // Each letter's value is its offset from 'A' plus one, so 'L' gives 12; positions past
            // the end of the text get 33.
            data[i] = i <= text.length() ? text.charAt(i - 1) - 'A' + 1 : 33;
        }
        int[] codewords = new int[144];
        // Arithmetic runs in GF(64), the field ZXing uses for MaxiCode error correction.
        ReedSolomonEncoder rs = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
        int[] primary = new int[20];
        // The primary message is the first 10 data codewords plus 10 check codewords, which fill
        // codewords 0 to 19.
        System.arraycopy(data, 0, primary, 0, 10);
        // encode replaces the 10 trailing zero slots with the Reed-Solomon check codewords of the
        // first 10.
        rs.encode(primary, 10);
        System.arraycopy(primary, 0, codewords, 0, 20);
        // The other 84 data codewords are split by the parity of their position into two halves of
        // 42, and each half gets 20 check codewords.
        for (int parity = 0; parity < 2; parity++) {
            int[] half = new int[62];
            for (int k = 0; k < 42; k++) {
                // For parity 0 this takes data[10], data[12] and so on up to data[92]; for parity
                // 1 it takes data[11] up to data[93].
                half[k] = data[10 + 2 * k + parity];
            }
            rs.encode(half, 20);
            for (int k = 0; k < 62; k++) {
                // Half k goes back to codeword 20 + 2k + parity, so the 124 secondary codewords
                // fill slots 20 to 143 interleaved.
                codewords[20 + 2 * k + parity] = half[k];
            }
        }
        // ZXing keeps this parser class and its readCodewords method package-private, so they are
        // reached by reflection with access forced open.
        Class<?> parserClass = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser");
        Constructor<?> parser = parserClass.getDeclaredConstructor(BitMatrix.class);
        Method read = parserClass.getDeclaredMethod("readCodewords");
        parser.setAccessible(true);
        read.setAccessible(true);
        int m = 6, margin = 10;
        // The 30 by 33 modules are 6 pixels square; the extra half module of width makes room for
        // the shifted odd rows, and a 10-pixel margin surrounds the symbol.
        BitMatrix image = new BitMatrix(30 * m + m / 2 + 2 * margin, 33 * m + 2 * margin);
        // Two lone pixels mark the top-left and bottom-right corners of the symbol area, so the
        // box enclosing the set pixels spans the whole grid even where edge modules are unset.
        image.set(margin, margin);
        image.set(margin + 30 * m + m / 2 - 1, margin + 33 * m - 1);
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                // A 30 by 33 matrix with only module (x, y) set; readCodewords then shows which
                // codeword bit that one module feeds.
                BitMatrix probe = new BitMatrix(30, 33);
                probe.set(x, y);
                byte[] read1 = (byte[]) read.invoke(parser.newInstance(probe));
                for (int i = 0; i < read1.length; i++) {
                    // The module is drawn dark when the bit it feeds, the nonzero entry of read1,
                    // is also set in the codeword to encode.
                    if (read1[i] != 0 && (codewords[i] & read1[i]) != 0) {
                        // Odd rows (y & 1 equal to 1) start m / 2, which is 3 pixels, further
                        // right.
                        image.setRegion(margin + x * m + (y & 1) * m / 2, margin + y * m, m, m);
                    }
                }
            }
        }
        return image;
    }
}
