/*
 * Decodes a Data Matrix symbol from a binarized image by one of two paths, chosen by the
 * PURE_BARCODE hint. With the hint, it reads the module grid straight off the black matrix, using
 * the top-left black run as the size of one module. Without the hint, it takes four vertices from
 * sj.d_2, reorders and refines them, and samples a grid through a perspective transform. Both
 * paths pass a BitMatrix of modules to the one shared ZXing Decoder. The decoder's text, raw bytes
 * and optional metadata are then wrapped in a Result. Any failure is rethrown unchanged through
 * sneakyThrow.
 */
package app.datamatrix;

import com.google.zxing.datamatrix.decoder.Decoder;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

import com.google.zxing.BinaryBitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

public final class DataMatrixReader implements Reader {
    /**
     * Zero-length array used as the Result points on the pure path, which locates no corners.
     */
    public static final ResultPoint[] EMPTY_POINTS;
    /**
     * Created once in the constructor and reused for every decode call.
     */
    public final Decoder decoder;

    public DataMatrixReader() {
        decoder = new Decoder();
    }

    @Override
    public Result decode(BinaryBitmap image) {
        // No hints are passed, so this overload always takes the detector path.
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) {
        try {
            DecoderResult decoderResult;
            ResultPoint[] points;

            // Only the presence of the key matters; the value mapped to it is never read.
            if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
                BitMatrix bits = image.getBlackMatrix();
                int[] topLeftOnBit = bits.getTopLeftOnBit();
                int[] bottomRightOnBit = bits.getBottomRightOnBit();
                // ZXing returns null for these bounds when no pixel is set, and that case ends in
                // NotFoundException.
                if (topLeftOnBit == null || bottomRightOnBit == null) {
                    throw NotFoundException.getNotFoundInstance();
                }

                int moduleSize = moduleSize(topLeftOnBit, bits);

                int left = topLeftOnBit[0];
                int top = topLeftOnBit[1];
                int right = bottomRightOnBit[0];
                int bottom = bottomRightOnBit[1];

                // Integer division drops any partial module. Example: left 10, right 49 and module
                // size 4 give (49 - 10 + 1) / 4 = 10 columns.
                int matrixWidth = (right - left + 1) / moduleSize;
                int matrixHeight = (bottom - top + 1) / moduleSize;
                if (matrixWidth <= 0 || matrixHeight <= 0) {
                    throw NotFoundException.getNotFoundInstance();
                }

                // Half a module moves each sample onto a module's center. In the example above,
                // size 4 gives a nudge of 2, so samples fall at x = 12, 16, ..., 48.
                int nudge = moduleSize / 2;
                top += nudge;
                left += nudge;

                BitMatrix regularBits = new BitMatrix(matrixWidth, matrixHeight);
                for (int iy = 0; iy < matrixHeight; iy++) {
                    int iOffset = top + iy * moduleSize;
                    for (int ix = 0; ix < matrixWidth; ix++) {
                        // Rows and columns each step by one whole module, and a set pixel at the
                        // sample point marks that module dark.
                        if (bits.get(left + ix * moduleSize, iOffset)) {
                            regularBits.set(ix, iy);
                        }
                    }
                }
                decoderResult = this.decoder.decode(regularBits);
                points = EMPTY_POINTS;

            } else {
                BitMatrix bits = image.getBlackMatrix();

                sj.d_2 detector = new sj.d_2(bits);
                ResultPoint[] vertices = detector.c.detect();
                // Vertex 3 becomes C and vertex 2 becomes D, so the four sides compared below are
                // A-B, B-C, C-D and D-A.
                ResultPoint pointA = vertices[0];
                ResultPoint pointB = vertices[1];
                ResultPoint pointC = vertices[3];
                ResultPoint pointD = vertices[2];

                int trAB = detector.B(pointA, pointB);
                int trBC = detector.B(pointB, pointC);
                int trCD = detector.B(pointC, pointD);
                int trDA = detector.B(pointD, pointA);

                // the side with the fewest transitions is one of the solid edges
                ResultPoint[] corners = {pointD, pointA, pointB, pointC};
                // Side A-B is the starting pick, and for it the corners array already holds D, A,
                // B, C. A later side replaces the pick only when strictly smaller, so ties keep
                // the earlier side. Example: A-B 12, B-C 30, C-D 28 and D-A 9 select D-A and the
                // order C, D, A, B.
                int min = trAB;
                if (min > trBC) {
                    min = trBC;
                    corners[0] = pointA;
                    corners[1] = pointB;
                    corners[2] = pointC;
                    corners[3] = pointD;
                }
                if (min > trCD) {
                    min = trCD;
                    corners[0] = pointB;
                    corners[1] = pointC;
                    corners[2] = pointD;
                    corners[3] = pointA;
                }
                // min is not updated in this branch because no comparison follows it.
                if (min > trDA) {
                    corners[0] = pointC;
                    corners[1] = pointD;
                    corners[2] = pointA;
                    corners[3] = pointB;
                }
                // The chosen rotation is copied back, so the names A to D now follow the new
                // order.
                pointA = corners[0];
                pointB = corners[1];
                pointC = corners[2];
                pointD = corners[3];

                // pick the order in which both solid edges come first
                int shift = (detector.B(pointA, pointD) + 1) << 2;
                // shift is four times one more than the value for A-D, so a value of 9 gives 40.
                // The comparison below either keeps the order A, B, C, D or rotates it by one to
                // B, C, D, A.
                ResultPoint pointBs = sj.d_2.A(pointB, pointC, shift);
                ResultPoint pointCs = sj.d_2.A(pointC, pointB, shift);
                if (detector.B(pointBs, pointA) < detector.B(pointCs, pointD)) {
                    corners[0] = pointA;
                    corners[1] = pointB;
                    corners[2] = pointC;
                    corners[3] = pointD;
                } else {
                    corners[0] = pointB;
                    corners[1] = pointC;
                    corners[2] = pointD;
                    corners[3] = pointA;
                }
                pointA = corners[0];
                pointB = corners[1];
                pointC = corners[2];
                pointD = corners[3];

                // Both values are scaled the same way as shift, (n + 1) << 2, so n = 9 gives an
                // offset argument of 40.
                int trAD = detector.B(pointA, pointD);
                int trCD2 = detector.B(pointB, pointD);
                ResultPoint pointCr = sj.d_2.A(pointA, pointB, (trCD2 + 1) << 2);
                ResultPoint pointBr = sj.d_2.A(pointC, pointB, (trAD + 1) << 2);
                int teAD = detector.B(pointCr, pointD);
                int teBC = detector.B(pointBr, pointD);
                // The fourth corner is estimated twice. pointAr steps from D by the B-to-C vector
                // divided by teAD + 1, and pointDr steps from D by the B-to-A vector divided by
                // teBC + 1. Example: C - B = (100, 0) with teAD = 9 puts pointAr 10 pixels right
                // of D. A value of 0 still divides by 1.
                float divisorAD = teAD + 1;
                ResultPoint pointAr = new ResultPoint((pointC.getX() - pointB.getX()) / divisorAD + pointD.getX(),
                        (pointC.getY() - pointB.getY()) / divisorAD + pointD.getY());
                float divisorBC = teBC + 1;
                ResultPoint pointDr = new ResultPoint((pointA.getX() - pointB.getX()) / divisorBC + pointD.getX(),
                        (pointA.getY() - pointB.getY()) / divisorBC + pointD.getY());

                // If only one candidate passes detector.s, that one is used. If neither passes,
                // the NotFoundException below is thrown. If both pass, the one with the larger
                // summed count wins, and a tie goes to pointDr.
                if (!detector.s(pointAr)) {
                    if (detector.s(pointDr)) {
                        pointAr = pointDr;
                    } else {
                        pointAr = null;
                    }
                } else if (detector.s(pointDr)) {
                    // Each candidate is scored by adding the values from pointCr and from pointBr
                    // to that candidate.
                    int newTeAD = detector.B(pointCr, pointAr) + detector.B(pointBr, pointAr);
                    int newTeBC = detector.B(pointCr, pointDr) + detector.B(pointBr, pointDr);
                    if (newTeAD <= newTeBC) {
                        pointAr = pointDr;
                    }
                }
                // The chosen estimate replaces the fourth corner; a null here means neither
                // candidate passed.
                corners[3] = pointAr;
                if (corners[3] == null) {
                    throw NotFoundException.getNotFoundInstance();
                }
                pointA = corners[0];
                pointB = corners[1];
                pointC = corners[2];
                pointD = corners[3];

                // The same offset points are recomputed, now from the refined fourth corner.
                int trPointAPointD = detector.B(pointA, pointD);
                int trPointCPointD = detector.B(pointC, pointD);
                pointCr = sj.d_2.A(pointA, pointB, (trPointCPointD + 1) << 2);
                pointBr = sj.d_2.A(pointC, pointB, (trPointAPointD + 1) << 2);

                // Each count gets + 1, and odd results are then raised to the next even number, as
                // Data Matrix symbol sizes are even. For example, 13 + 1 = 14 stays, while 14 + 1
                // = 15 becomes 16.
                int dimensionA = detector.B(pointCr, pointD) + 1;
                int dimensionC = detector.B(pointBr, pointD) + 1;
                if ((dimensionA & 0x01) == 1) {
                    dimensionA += 1;
                }
                if ((dimensionC & 0x01) == 1) {
                    dimensionC += 1;
                }

                // This is the centroid of the four corners, and it is passed with each corner to
                // u.
                float centerX = (pointA.getX() + pointB.getX() + pointC.getX() + pointD.getX()) / 4.0f;
                float centerY = (pointA.getY() + pointB.getY() + pointC.getY() + pointD.getY()) / 4.0f;

                pointA = sj.d_2.u(pointA, centerX, centerY);
                pointB = sj.d_2.u(pointB, centerX, centerY);
                pointC = sj.d_2.u(pointC, centerX, centerY);
                pointD = sj.d_2.u(pointD, centerX, centerY);

                // shift the corners to the centers of their modules
                ResultPoint[] transitions = {
                        sj.d_2.A(sj.d_2.A(pointA, pointB, dimensionC << 2), pointD, dimensionA << 2),
                        sj.d_2.A(sj.d_2.A(pointB, pointA, dimensionC << 2), pointC, dimensionA << 2),
                        sj.d_2.A(sj.d_2.A(pointC, pointD, dimensionC << 2), pointB, dimensionA << 2),
                        sj.d_2.A(sj.d_2.A(pointD, pointC, dimensionC << 2), pointA, dimensionA << 2)};

                // These adjusted corners, not the detector's raw vertices, become the Result
                // points. Each offset argument is four times a dimension, so 16 << 2 = 64.
                points = transitions;

                pointA = transitions[0];
                pointB = transitions[1];
                pointC = transitions[2];
                pointD = transitions[3];

                // The sizes are recounted on the adjusted corners and get the same even rounding.
                int dimensionTop = detector.B(pointA, pointD) + 1;
                int dimensionRight = detector.B(pointC, pointD) + 1;
                if ((dimensionTop & 0x01) == 1) {
                    dimensionTop += 1;
                }
                if ((dimensionRight & 0x01) == 1) {
                    dimensionRight += 1;
                }

                // When neither size reaches 7/4 of the other, the symbol is treated as square and
                // both take the larger value. Example: 16 and 18 pass, since 64 < 126 and 72 <
                // 112, so both become 18. By contrast, 12 and 36 fail 144 < 84 and stay
                // rectangular.
                if (4 * dimensionTop < 7 * dimensionRight && 4 * dimensionRight < 7 * dimensionTop) {
                    dimensionTop = Math.max(dimensionTop, dimensionRight);
                    dimensionRight = dimensionTop;
                }

                BitMatrix samplegridb;
                // The matrix that gets sampled is detector.b cast to BitMatrix, not bits.
                BitMatrix regularBits = (BitMatrix) detector.b;

                // Module centers run from 0.5 to size - 0.5. The transform therefore maps the
                // centers of the four corner modules onto A, D, C and B in that order, with
                // dimensionTop columns along x.
                float h = dimensionTop - 0.5f;
                float w = dimensionRight - 0.5f;

                samplegridb = com.google.zxing.common.GridSampler.getInstance().sampleGrid(regularBits, dimensionTop, dimensionRight, com.google.zxing.common.PerspectiveTransform.quadrilateralToQuadrilateral(
                        0.5f, 0.5f,
                        h, 0.5f,
                        h, w,
                        0.5f, w,
                        pointA.getX(), pointA.getY(),
                        pointD.getX(), pointD.getY(),
                        pointC.getX(), pointC.getY(),
                        pointB.getX(), pointB.getY()));
                decoderResult = this.decoder.decode(samplegridb);
            }

            // Byte segments and the error correction level are added only when the decoder
            // supplied them.
            Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.DATA_MATRIX);
            List<byte[]> byteSegments = decoderResult.getByteSegments();
            if (byteSegments != null) {
                result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
            }
            String ecLevel = decoderResult.getECLevel();
            if (ecLevel != null) {
                result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
            }
            return result;
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw is never reached; it only gives the
            // compiler an end to the method. The original exception, including a checked
            // NotFoundException, reaches the caller.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Measures one module as the length of the black run going right from the top-left set pixel
     * along its row. Example: black pixels at x = 10 through 13 with white at 14 give 4. A run
     * that reaches the right edge, or a zero length, means not found.
     */
    private static int moduleSize(int[] leftTopBlack, BitMatrix image) throws NotFoundException {
        int width = image.getWidth();
        int x = leftTopBlack[0];
        int y = leftTopBlack[1];

        while (x < width && image.get(x, y)) {
            x++;
        }
        if (x == width) {
            throw NotFoundException.getNotFoundInstance();
        }

        int moduleSize = x - leftTopBlack[0];
        if (moduleSize == 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        return moduleSize;
    }

    /**
     * Between decodes the reader keeps no state besides the reused decoder, so there is nothing to
     * clear.
     */
    @Override
    public void reset() {
        // do nothing
    }

    // Rethrows checked exceptions that the reader interface does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is unchecked and
        // erased. The original throwable is therefore rethrown as it is.
        throw (T) thrown;
    }

    static {
        EMPTY_POINTS = new ResultPoint[0];
    }

}
