/*
 * Static helpers that turn amounts and points into display text; the private constructor keeps the
 * class from being instantiated.
 */
package formatting;

import java.util.Locale;

/**
 * Money amounts as shown and typed in the app: a whole amount without decimals ("10"), any other
 * with two ("12.50"). The top-up buttons put this text into the amount field, whose pattern takes
 * whole amounts.
 */
public final class MoneyFormatter {

    private MoneyFormatter() {
    }

    public static String format(double amount) {
        // Math.rint equals the amount only for whole values, so 3.0 gives "3" and 3.456 gives
        // "3.46". Locale.US keeps a dot separator whatever the device language.
        return amount == Math.rint(amount)
                ? String.format(Locale.US, "%.0f", amount)
                : String.format(Locale.US, "%.2f", amount);
    }

    /** Points as whole numbers with thousands grouped ("1,250"). */
    public static String formatPoints(double points) {
        return app.format.NumberFormatUtils.formatPoints(points);
    }
}
