/*
 * Each call builds a new GradientDrawable and sets it as the button's background, replacing
 * whatever background was there before.
 */
package styling;

import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

/**
 * Paints a filter button as selected or not: filled with one colour and outlined with another
 * (0 leaves the fill or the outline clear).
 */
public final class ButtonStyler {

    private ButtonStyler() {
    }

    public static void applyTint(Button button, int fillColor, int strokeColor) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(fillColor);
        // One density-independent pixel converted to physical pixels: a density of 2.75 rounds to
        // 3. Math.max keeps the stroke at least 1 pixel wide if rounding ever gives 0.
        int strokeWidth = Math.round(button.getResources().getDisplayMetrics().density);
        background.setStroke(Math.max(1, strokeWidth), strokeColor);
        button.setBackground(background);
    }
}
