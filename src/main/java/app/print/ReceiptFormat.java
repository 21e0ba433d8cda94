/*
 * Fixed receipt settings: numbers without grouping, day-month-year for both the date and date-time
 * patterns, and only the e-receipt option.
 */
package app.print;

import app.model.GroupingMode;
import app.model.ReceiptOption;

public final class ReceiptFormat {

    public static final GroupingMode numberGrouping = GroupingMode.WITHOUT_GROUPING;

    public static final String datePattern = "dd-MM-yyyy";

    public static final ReceiptOption[] receiptTypes = {ReceiptOption.E_RECEIPT};

    public static final String dateTimePattern = "dd-MM-yyyy";

}
