// Stands in for the Data Matrix detector internals of zxing (renamed sj.d_2 in
// app.datamatrix.DataMatrixReader): the image, its white-rectangle detector and the small point
// helpers the reader calls. zxing core 3.5.4 keeps these private in its datamatrix Detector.
package sj;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.WhiteRectangleDetector;

public final class d_2 {
    public final BitMatrix b;
    public final WhiteRectangleDetector c;

    public d_2(BitMatrix image) throws NotFoundException {
        this.b = image;
        this.c = new WhiteRectangleDetector(image);
    }

    /** Moves point towards "to" by 1/(div + 1) of the way. */
    public static ResultPoint A(ResultPoint point, ResultPoint to, int div) {
        float part = div + 1;
        return new ResultPoint(point.getX() + (to.getX() - point.getX()) / part,
                point.getY() + (to.getY() - point.getY()) / part);
    }

    /** Moves point one pixel further from (fromX, fromY) on each axis. */
    public static ResultPoint u(ResultPoint point, float fromX, float fromY) {
        float x = point.getX() < fromX ? point.getX() - 1 : point.getX() + 1;
        float y = point.getY() < fromY ? point.getY() - 1 : point.getY() + 1;
        return new ResultPoint(x, y);
    }

    /** Counts black/white changes met on the straight line between two points. */
    public int B(ResultPoint from, ResultPoint to) {
        int x0 = clamp((int) from.getX(), b.getWidth());
        int y0 = clamp((int) from.getY(), b.getHeight());
        int x1 = clamp((int) to.getX(), b.getWidth());
        int y1 = clamp((int) to.getY(), b.getHeight());
        int steps = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
        boolean last = b.get(x0, y0);
        int transitions = 0;
        for (int i = 1; i <= steps; i++) {
            int x = x0 + Math.round((float) (x1 - x0) * i / steps);
            int y = y0 + Math.round((float) (y1 - y0) * i / steps);
            boolean black = b.get(x, y);
            if (black != last) {
                transitions++;
                last = black;
            }
        }
        return transitions;
    }

    /** True when the point lies on the image. */
    public boolean s(ResultPoint p) {
        return p.getX() >= 0 && p.getX() < b.getWidth() && p.getY() >= 0 && p.getY() < b.getHeight();
    }

    private static int clamp(int value, int size) {
        return Math.max(0, Math.min(size - 1, value));
    }
}
