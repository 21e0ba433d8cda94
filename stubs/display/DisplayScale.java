// Stand-in for Lottie's dp scale helper (renamed display.DisplayScale; Lottie ships only as an AAR
// whose resources Debian's aapt cannot build): the display density, dp to px.
package display;

import android.content.res.Resources;

public final class DisplayScale {

    private DisplayScale() {
    }

    public static float get() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
