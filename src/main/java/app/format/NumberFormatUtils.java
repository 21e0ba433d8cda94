/*
 * Turns numbers into display strings through DecimalFormat patterns. The amount, points and count
 * helpers delegate to a few base patterns, so changing one pattern changes every caller that
 * delegates to it.
 */
package app.format;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Formats money, points, counts and card numbers for display. Amounts keep two decimals, points
 * and counts none, and both group thousands with commas; a card number is shown in groups of
 * four.
 */
public final class NumberFormatUtils {

    private static String pattern(String pattern, double value) {
        // A new DecimalFormat is built on every call, so no formatter state is shared between
        // threads. English symbols keep the comma grouping and dot decimal whatever the device
        // locale is.
        return new DecimalFormat(pattern, new java.text.DecimalFormatSymbols(Locale.ENGLISH)).format(value);
    }

    public static String format(double value) {
        // For example, 1234.5 gives "1,234.50" and 0 gives "0.00".
        return pattern("#,##0.00", value);
    }

    public static String formatAmount(double value) {
        return format(value);
    }

    public static String formatDecimal(double value) {
        // This pattern has no grouping, so 1234.5 gives "1234.50".
        return pattern("0.00", value);
    }

    public static String formatPoints(double value) {
        // There are no decimals, so 1234.6 rounds to "1,235".
        return pattern("#,##0", value);
    }

    public static String formatNumber(double value) {
        return formatPoints(value);
    }

    public static String formatCount(double value) {
        return formatPoints(value);
    }

    public static String formatCardNumber(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        // A space goes after every four characters that have more text after them.
        // "1234567890123456" becomes "1234 5678 9012 3456", and "12345" becomes "1234 5".
        return cardNumber.replaceAll("(.{4})(?=.)", "$1 ");
    }
}
