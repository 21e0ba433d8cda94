/*
 * Sizes views set up in code.
 */
package app.util;

import android.content.Context;

/**
 * Converts sizes given in dp to pixels for views sized and padded in code.
 */
public final class MapUtils {

    private MapUtils() {
    }

    /** Pixels for this many dp on the context's screen, rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        // For example, 16 dp at density 2.75 gives 44 px, and 10 dp at density 1.5 gives 15 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
