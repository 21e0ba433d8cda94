package config;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import app.loyalty.DisplayMode;
import app.loyalty.GroupingMode;

/**
 * A helper class for storing constants used in this app
 */
public final class AppConstants {

    public static final GroupingMode groupingMode = GroupingMode.WITHOUT_GROUPING;

    /** The timeout in millisecond */
    public static final long sessionTimeoutMillis = TimeUnit.MINUTES.toMillis(30);

    /** The preset amount options */
    public static final Double[] amountOptions = {10d, 15d, 20d, 25d ,30d};

    public static final DisplayMode displayMode = DisplayMode.DROPDOWN_LIST;

    /**
     * Digits only, at least two, with no leading zero: "12" matches, while "5" and "0123" do not.
     */
    public static final Pattern accountNumberPattern = Pattern.compile("^[1-9]\\d+$");

    public static final String dateFormat = "dd-MM-yyyy";
}
