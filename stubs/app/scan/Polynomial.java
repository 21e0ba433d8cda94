// Stands in for the QR code detector internals of zxing (com.google.zxing.qrcode.detector), which
// app.qrcode.QrCodeReader calls under this name. zxing core 3.5.4 keeps the members it calls
// private, protected or package-private, so this class reaches them through a subclass of the real
// Detector and does no detection of its own.
package app.scan;

import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.detector.AlignmentPattern;
import com.google.zxing.qrcode.detector.Detector;
import com.google.zxing.qrcode.detector.FinderPattern;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

import java.util.EnumMap;
import java.util.Map;

public final class Polynomial {
    public final BitMatrix image;
    public ResultPointCallback resultPointCallback;
    private final Access access;

    public Polynomial(BitMatrix image) {
        this.image = image;
        this.access = new Access(image);
    }

    /**
     * The three finder patterns. FinderPatternFinder.find is package-private, so the real detector
     * finds them; its result points start with bottom-left, top-left and top-right.
     */
    public FinderPatternInfo find(Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException {
        Map<DecodeHintType, Object> withCallback = new EnumMap<>(DecodeHintType.class);
        if (hints != null) {
            withCallback.putAll(hints);
        }
        if (resultPointCallback != null) {
            withCallback.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
        }
        // Detector.detect goes further than FinderPatternFinder.find: it also estimates the
        // version and samples the grid, so it can throw where find alone would succeed, and the
        // callback also hears the alignment pattern it finds.
        ResultPoint[] points = access.detect(withCallback).getPoints();
        return new FinderPatternInfo(new FinderPattern[] {
                (FinderPattern) points[0], (FinderPattern) points[1], (FinderPattern) points[2]});
    }

    /** Module size measured along the line from one finder pattern to another. */
    public float calculateModuleSizeOneWay(ResultPoint pattern, ResultPoint otherPattern) {
        // The real detector averages the two directions it is given; giving one twice yields it.
        return access.moduleSize(pattern, otherPattern);
    }

    public AlignmentPattern findAlignmentInRegion(float overallEstModuleSize, int estAlignmentX, int estAlignmentY,
            float allowanceFactor) throws NotFoundException {
        return access.alignment(overallEstModuleSize, estAlignmentX, estAlignmentY, allowanceFactor);
    }

    private static final class Access extends Detector {
        Access(BitMatrix image) {
            super(image);
        }

        float moduleSize(ResultPoint pattern, ResultPoint otherPattern) {
            return calculateModuleSize(pattern, otherPattern, otherPattern);
        }

        AlignmentPattern alignment(float moduleSize, int x, int y, float allowance) throws NotFoundException {
            return findAlignmentInRegion(moduleSize, x, y, allowance);
        }
    }
}
