/*
 * Decodes a MaxiCode symbol that sits upright and alone in the image, using ZXing's MaxiCode
 * Decoder. decode finds the bounding box of all dark pixels, samples that box as a 30 by 33 module
 * grid and passes the grid to the shared decoder. Any other dark pixel widens the box and shifts
 * every sample. The result carries the text and raw bytes, no result points, and the
 * error-correction level when the decoder gives one.
 */
package maxicode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.maxicode.decoder.Decoder;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

public final class MaxiCodeReader implements Reader {

    /**
     * This reader locates no finder points, so every result shares this empty array.
     */
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

    public final Decoder decoder = new Decoder();

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
            throws NotFoundException, ChecksumException, FormatException {
        
        BitMatrix matrix = image.getBlackMatrix();

        int left = matrix.getWidth();
        int top = matrix.getHeight();
        int right = -1;
        int bottom = -1;

        // Bounding box of all set bits, scanned 32 bits at a time
        for (int y = 0; y < matrix.getHeight(); y++) {
            // getRowSize() counts 32-bit words per row, so x32*32 is the first pixel column
            // covered by word x32.
            for (int x32 = 0; x32 < matrix.getRowSize(); x32++) {
                int theBits = matrix.getRow(y, null).getBitArray()[x32];
                if (theBits != 0) {
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                    // The loop finds the lowest set bit: for 0b1000 it stops at bit 3, giving
                    // column x32*32+3.
                    if (x32 * 32 < left) {
                        int bit = 0;
                        while (theBits << (31 - bit) == 0) {
                            bit++;
                        }
                        if ((x32 * 32 + bit) < left) {
                            left = x32 * 32 + bit;
                        }
                    }
                    // An unsigned shift scans down for the highest set bit, so a word with bit 31
                    // set stops at 31 at once.
                    if (x32 * 32 + 31 > right) {
                        int bit = 31;
                        while (theBits >>> bit == 0) {
                            bit--;
                        }
                        if (( x32 * 32 + bit) > right) {
                            right = x32 * 32 + bit;
                        }
                    }
                }
            }
        }


        int width = right - left + 1;
        int height = bottom - top + 1;
        // With no dark pixel, right stays -1 and left stays the width, so the test fails and
        // NotFoundException is thrown.
        int[] enclosingRectangle =  right >= left && bottom >= top ?
                new int[] {left, top, width, height} : null;
        
        if (enclosingRectangle == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        
        int left1 = enclosingRectangle[0];
        int top1 = enclosingRectangle[1];
        width = enclosingRectangle[2];
        height = enclosingRectangle[3];

        final int NUM_BITS_WIDTH  = 30;
        final int NUM_BITS_HEIGHT = 33;

        BitMatrix bitMatrix = new BitMatrix(NUM_BITS_WIDTH, NUM_BITS_HEIGHT);

        // Sample the module grid; odd rows are shifted by half a module
        for (int y = 0; y < NUM_BITS_HEIGHT; y++) {
            // Reads the centre of each row band: for a box 66 pixels tall, y=0 reads top1+1 and
            // y=1 reads top1+3.
            int iy = top1 + (y * height + height / 2) / NUM_BITS_HEIGHT;
            for (int x = 0; x < NUM_BITS_WIDTH; x++) {
                // For a box 60 pixels wide, x=0 reads column left1+1 on even rows and left1+2 on
                // odd rows.
                int ix = left1 + (x * width + width / 2 + (y & 0x01) * width / 2) / NUM_BITS_WIDTH;
                if (matrix.get(ix, iy)) {
                    bitMatrix.set(x, y);
                }
            }
        }

        // Checksum and format exceptions from the decoder propagate unchanged to the caller.
        DecoderResult decoderResult = decoder.decode(bitMatrix, hints);
        Result result = new Result(decoderResult.getText(),
                decoderResult.getRawBytes(),
                NO_POINTS,
                BarcodeFormat.MAXICODE);
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(
                    ResultMetadataType.ERROR_CORRECTION_LEVEL,ecLevel);
        }
        return result;
    }

    @Override
    public void reset() {
        // do nothing
    }

}
