/*
 * Decodes a QR code from a binary bitmap and wraps the text, raw bytes, corner points and decoder
 * metadata in a zxing Result. With the PURE_BARCODE hint, the black extent of the image is taken
 * as an upright code, and modules are sampled on a straight grid measured from the top-left finder
 * pattern. Otherwise a Polynomial detector finds the three finder patterns and an optional
 * alignment pattern, and a perspective transform samples the grid. Both paths hand a square
 * BitMatrix to the one shared zxing Decoder. Afterwards the points are adjusted for mirrored codes
 * and the metadata is copied over.
 */
package app.qrcode;

import app.scan.Polynomial;
import com.google.zxing.common.detector.MathUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;
import com.google.zxing.qrcode.decoder.Version;
import com.google.zxing.qrcode.detector.FinderPattern;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

import java.util.List;
import java.util.Map;

public final class QrCodeReader implements Reader
{
    /**
     * Shared zero-length array returned by the pure-barcode path, which reports no locations.
     */
    public static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];
    /**
     * One decoder instance serves every decode call on this reader.
     */
    public final com.google.zxing.qrcode.decoder.Decoder decoder = new com.google.zxing.qrcode.decoder.Decoder();

    /**
     * The bitmap arrives as polynomial, and map holds optional hints and may be null. A null map
     * selects the detection path with no point callback. Throws NotFoundException when no geometry
     * fits and FormatException when the measured size is no valid QR dimension, and passes on
     * whatever the decoder throws.
     */
    @Override
    public final Result decode(com.google.zxing.BinaryBitmap polynomial, Map<DecodeHintType, ?> map) throws NotFoundException, ChecksumException, FormatException
    {
        DecoderResult decoderResult;
        ResultPoint[] points;
        if (map != null && map.containsKey(DecodeHintType.PURE_BARCODE)) {
            // Pure barcode: sample the modules straight from the image without detection
            BitMatrix image = polynomial.getBlackMatrix();
            int[] leftTopBlack = image.getTopLeftOnBit();
            int[] rightBottomBlack = image.getBottomRightOnBit();
            // An image with no black pixels has nothing to sample.
            if (leftTopBlack == null || rightBottomBlack == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            int height = image.getHeight();
            int width = image.getWidth();
            int x = leftTopBlack[0];
            int y = leftTopBlack[1];
            // Starting on the first black pixel, the loop counts colour changes along the
            // diagonal. The fifth change marks the far edge of the 7-module finder pattern.
            // Example: with 4 px modules starting at (10,10), changes fall at 14, 18, 30, 34 and
            // 38, so the loop stops with x = 38.
            boolean inBlack = true;
            int transitions = 0;
            // Walk the diagonal across the top-left finder pattern to measure the module size
            for (; x < width && y < height; x++, y++) {
                if (inBlack != image.get(x, y)) {
                    if (++transitions == 5) {
                        break;
                    }
                    inBlack ^= true;
                }
            }
            // Reaching the image edge means the pattern never closed.
            if (x == width || y == height) {
                throw NotFoundException.getNotFoundInstance();
            }
            // In the example, (38 - 10) / 7 gives 4 px per module.
            float moduleSize = (x - leftTopBlack[0]) / 7.0F;
            int top = leftTopBlack[1];
            int bottom = rightBottomBlack[1];
            int left = leftTopBlack[0];
            int right = rightBottomBlack[0];
            if (left >= right || top >= bottom) {
                throw NotFoundException.getNotFoundInstance();
            }
            // The vertical extent sets the side. If the horizontal extent differs, right is moved
            // to make the box square, and a square that would run past the image is rejected.
            int side = bottom - top;
            if (side != right - left) {
                right = left + side;
                if (right >= image.getWidth()) {
                    throw NotFoundException.getNotFoundInstance();
                }
            }
            // Both extents are inclusive, hence the +1. A 21-module code at 4 px spanning x = 10
            // to 93 gives round(84 / 4) = 21.
            int matrixWidth = Math.round((right - left + 1) / moduleSize);
            int matrixHeight = Math.round((side + 1) / moduleSize);
            if (matrixWidth <= 0 || matrixHeight <= 0) {
                throw NotFoundException.getNotFoundInstance();
            }
            if (matrixHeight != matrixWidth) {
                throw NotFoundException.getNotFoundInstance();
            }
            // Sample from the middle of each module
            int nudge = (int) (moduleSize / 2.0F);
            int sampleTop = top + nudge;
            int sampleLeft = left + nudge;
            // If the last sample column would land past right, the grid shifts left by the
            // overshoot, but by no more than half a module. In the example, nudge is 2 and
            // sampleLeft is 12, and 20 * 4 + 12 - 93 = -1, so nothing moves.
            int nudgedTooFarRight = (int) ((matrixWidth - 1) * moduleSize) + sampleLeft - right;
            if (nudgedTooFarRight > 0) {
                if (nudgedTooFarRight > nudge) {
                    throw NotFoundException.getNotFoundInstance();
                }
                sampleLeft -= nudgedTooFarRight;
            }
            // The same clamp applies to the last sample row, measured against bottom.
            int nudgedTooFarDown = (int) ((matrixHeight - 1) * moduleSize) + sampleTop - bottom;
            if (nudgedTooFarDown > 0) {
                if (nudgedTooFarDown > nudge) {
                    throw NotFoundException.getNotFoundInstance();
                }
                sampleTop -= nudgedTooFarDown;
            }
            // Each position is computed from its index rather than by stepping, so truncation
            // error does not build up across the grid. In the example, the columns sample x = 12,
            // 16, ..., 92.
            BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
            for (int row = 0; row < matrixHeight; row++) {
                int sampleY = (int) (row * moduleSize) + sampleTop;
                for (int column = 0; column < matrixWidth; column++) {
                    if (image.get((int) (column * moduleSize) + sampleLeft, sampleY)) {
                        bits.set(column, row);
                    }
                }
            }
            decoderResult = decoder.decode(bits, map);
            // The pure path reports no points, so the mirror swap below cannot apply.
            points = EMPTY_POINTS;
        } else {
            // The detector wraps the same black matrix and later supplies the image that is
            // sampled. The optional NEED_RESULT_POINT_CALLBACK hint is attached before find runs.
            Polynomial detector = new Polynomial(polynomial.getBlackMatrix());
            ResultPointCallback callback;
            if (map == null) {
                callback = null;
            } else {
                callback = (ResultPointCallback) map.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            }
            detector.resultPointCallback = callback;
            FinderPatternInfo patternInfo = detector.find(map);
            ResultPoint topLeft = (FinderPattern) patternInfo.getTopLeft();
            ResultPoint topRight = (FinderPattern) patternInfo.getTopRight();
            ResultPoint bottomLeft = (FinderPattern) patternInfo.getBottomLeft();
            // The module size is the mean of the estimates along the top edge and the left edge.
            // Below 1 px the code is too small to sample.
            float topRightModuleSize = detector.calculateModuleSizeOneWay(topLeft, topRight);
            float moduleSize = (detector.calculateModuleSizeOneWay(topLeft, bottomLeft) + topRightModuleSize) / 2.0F;
            if (moduleSize < 1.0F) {
                throw NotFoundException.getNotFoundInstance();
            }
            // Finder centres sit 3.5 modules in from each edge, so centre to centre spans
            // dimension - 7 modules. Averaging the two edges (with integer division truncating)
            // and adding 7 estimates the side.
            int topDimension = MathUtils.round(ResultPoint.distance(topLeft, topRight) / moduleSize);
            int dimension = (MathUtils.round(ResultPoint.distance(topLeft, bottomLeft) / moduleSize) + topDimension) / 2 + 7;
            // A QR code dimension is always 1 modulo 4
            int remainder = dimension & 3;
            // A remainder of 0 rounds up and a remainder of 2 rounds down to the nearest 4k + 1. A
            // remainder of 3 lies equally far from both and is rejected. For example, 24 becomes
            // 25, 26 becomes 25, and 27 throws.
            if (remainder != 0) {
                if (remainder != 2) {
                    if (remainder == 3) {
                        throw NotFoundException.getNotFoundInstance();
                    }
                } else {
                    dimension--;
                }
            } else {
                dimension++;
            }
            if (dimension % 4 != 1) {
                throw FormatException.getFormatInstance();
            }
            // The version number is (dimension - 17) / 4, so 25 gives version 2. An out-of-range
            // number makes getVersionForNumber throw IllegalArgumentException, which is reported
            // as FormatException.
            int versionBase = dimension - 17;
            Version version;
            try {
                version = Version.getVersionForNumber(versionBase / 4);
            } catch (IllegalArgumentException e) {
                throw FormatException.getFormatInstance();
            }
            // Distance in modules between finder centres, equal to dimension - 7.
            int modulesBetweenFinderPatterns = version.getDimensionForVersion() - 7;
            ResultPoint alignmentPattern;
            // A successful search breaks out of the labelled block past the null assignment.
            // Versions with no alignment centres, and searches that fail at every allowance, fall
            // through to null.
            search: {
                if (version.getAlignmentPatternCenters().length > 0) {
                    float topRightX = topRight.getX();
                    float topLeftX = topLeft.getX();
                    // The bottom-right point is extrapolated as the fourth corner of the
                    // parallelogram formed by the three finder centres.
                    float bottomRightX = topRightX - topLeftX + bottomLeft.getX();
                    float topRightY = topRight.getY();
                    float topLeftY = topLeft.getY();
                    float bottomRightY = topRightY - topLeftY + bottomLeft.getY();
                    // Fraction of the top-left to bottom-right span that stops 3 modules short of
                    // the corner; for version 2 it is 1 - 3 / 18, about 0.83.
                    float correctionToTopLeft = 1.0F - 3.0F / modulesBetweenFinderPatterns;
                    int estAlignmentX = (int) androidx.activity.result.d_2.a(bottomRightX, topLeftX, correctionToTopLeft, topLeftX);
                    int estAlignmentY = (int) androidx.activity.result.d_2.a(bottomRightY, topLeftY, correctionToTopLeft, topLeftY);
                    // Widen the search region until the alignment pattern is found
                    int allowance = 4;
                    // The allowance goes 4, 8, then 16: three attempts, each over a doubled
                    // region. The NotFoundException from the last attempt is swallowed, and the
                    // pattern stays null.
                    while (allowance <= 16) {
                        float allowanceFactor = allowance;
                        try {
                            alignmentPattern = detector.findAlignmentInRegion(moduleSize, estAlignmentX, estAlignmentY, allowanceFactor);
                            break search;
                        } catch (NotFoundException e) {
                            allowance <<= 1;
                        }
                    }
                }
                alignmentPattern = null;
            }
            // The module coordinate of the right and bottom finder centres, dimension - 3.5; 21.5
            // for dimension 25.
            float dimMinusThree = dimension - 3.5F;
            float bottomRightX;
            float bottomRightY;
            float sourceBottomRight;
            // With an alignment pattern, the fourth reference point is its centre at dimension -
            // 6.5 modules, 18.5 for dimension 25. Without one, the extrapolated corner is used at
            // dimension - 3.5.
            if (alignmentPattern != null) {
                bottomRightX = alignmentPattern.getX();
                bottomRightY = alignmentPattern.getY();
                sourceBottomRight = dimMinusThree - 3.0F;
            } else {
                bottomRightX = topRight.getX() - topLeft.getX() + bottomLeft.getX();
                bottomRightY = topRight.getY() - topLeft.getY() + bottomLeft.getY();
                sourceBottomRight = dimMinusThree;
            }
            // Maps the module coordinates of the four reference points to their image positions,
            // so GridSampler can read every module of the dimension-by-dimension grid from the
            // detector's image.
            com.google.zxing.common.PerspectiveTransform transform = com.google.zxing.common.PerspectiveTransform.quadrilateralToQuadrilateral(3.5F, 3.5F, dimMinusThree, 3.5F, sourceBottomRight, sourceBottomRight, 3.5F, dimMinusThree, topLeft.getX(), topLeft.getY(), topRight.getX(), topRight.getY(), bottomRightX, bottomRightY, bottomLeft.getX(), bottomLeft.getY());
            BitMatrix bits = com.google.zxing.common.GridSampler.getInstance().sampleGrid((BitMatrix) detector.image, dimension, dimension, transform);
            // Points are ordered bottom-left, top-left, top-right, then the alignment pattern if
            // one was found; the mirror swap depends on this order.
            if (alignmentPattern == null) {
                points = new ResultPoint[]{bottomLeft, topLeft, topRight};
            } else {
                points = new ResultPoint[]{bottomLeft, topLeft, topRight, alignmentPattern};
            }
            decoderResult = decoder.decode(bits, map);
        }
        Object other = decoderResult.getOther();
        // A mirrored code swaps the bottom-left and top-right points
        if (other instanceof QRCodeDecoderMetaData && ((QRCodeDecoderMetaData) other).isMirrored() && points.length >= 3) {
            ResultPoint bottomLeft = points[0];
            points[0] = points[2];
            points[2] = bottomLeft;
        }
        // Byte segments and the error-correction level are added only when the decoder supplied
        // them.
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.QR_CODE);
        List byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        // Structured-append data is added only when both parity and sequence number are
        // non-negative.
        if (decoderResult.getStructuredAppendParity() >= 0 && decoderResult.getStructuredAppendSequenceNumber() >= 0) {
            result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, decoderResult.getStructuredAppendSequenceNumber());
            result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, decoderResult.getStructuredAppendParity());
        }
        return result;
    }

    /**
     * Decodes with no hints, which always takes the detection path without a point callback.
     */
    @Override
    public final Result decode(com.google.zxing.BinaryBitmap polynomial) throws NotFoundException, ChecksumException, FormatException
    {
        return this.decode(polynomial, null);
    }

    /**
     * decode keeps its working values in locals, so nothing is cleared here.
     */
    @Override
    public final void reset()
    {
    }
}
