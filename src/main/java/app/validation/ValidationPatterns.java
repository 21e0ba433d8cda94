/*
 * Holds precompiled regular expressions for input checks. Each pattern is anchored at both ends,
 * so it must match the whole string.
 */
package app.validation;

import java.util.regex.Pattern;

public final class ValidationPatterns {

    public static final Pattern emailPattern =
            Pattern.compile("^([\\w\\.\\-]+)@([\\w\\-]+)((\\.(\\w){2,})+)$");
    public static final Pattern namePattern = Pattern.compile("^[A-Za-z '@/]+$");
    /**
     * An optional leading plus followed by 6 to 14 digits, with no spaces or separators.
     */
    public static final Pattern phonePattern = Pattern.compile("^[+]?[0-9]{6,14}$");
    //an optional letter followed by 7 to 12 digits with no spacing (T1234567)
    private static final Pattern passportPattern =  Pattern.compile("^[A-Za-z]{0,1}[0-9]{7,12}$");
    // 6 to 18 word characters, spaces or any of @%+\/!#$^?:,.(){}[]~-_
    private static final Pattern passwordPattern = Pattern.compile("^[@%+\\\\/!#$^?:,().{}\\[\\]~\\-_ \\w]{6,18}$");
    private static final Pattern alphaNumPattern = Pattern.compile("^[A-Za-z0-9'.\\- ,&/]+$");
    /**
     * At least four characters, each a digit or a hyphen.
     */
    private static final Pattern doubleFormatPattern = Pattern.compile("^[0-9-]{4,}$");
    private static final Pattern lettersAndSpacesPattern = Pattern.compile("^[A-Za-z ]+$");
}
