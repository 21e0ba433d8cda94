// Stand-in for androidx.core's ColorUtils under its renamed name h0.a_2 (androidx.core ships only
// as an AAR whose resources Debian's aapt cannot build).
package h0;

import android.graphics.Color;

public final class a_2 {
    /** calculateLuminance: the relative luminance (0 black .. 1 white) of an sRGB color. */
    public static double b(int color) {
        return 0.2126 * linear(Color.red(color)) + 0.7152 * linear(Color.green(color))
                + 0.0722 * linear(Color.blue(color));
    }

    private static double linear(int channel) {
        double c = channel / 255.0;
        return c <= 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }
}
