/*
 * Holds constants only, behind a private constructor; the pattern uses a 12-hour clock with an
 * AM/PM marker.
 */
package format;

/**
 * Date patterns used when the remote config names none.
 */
public final class DateFormats {

    /** Date and time of a sale, e.g. "05 Oct 2026, 02:32 PM". */
    public static final String defaultDatePattern = "dd MMM yyyy, hh:mm a";

    private DateFormats() {
    }
}
