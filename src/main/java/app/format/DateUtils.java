package app.format;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import logging.NativeLibLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    public final static String TAG = NativeLibLoader.logTag(DateUtils .class.getSimpleName());
    /**
     * Only DateField.setSelectedDate reads this. The parse and format helpers below hard-code
     * dd-MM-yyyy and do not follow changes to it.
     */
    public static String DATE_PATTERN = "dd-MM-yyyy";

    /**
     * Throws so that the class is only used through its static members.
     */
    public DateUtils(){
        throw new AssertionError("Constructor should not be instantiated");
    }

    /**
     * Converts a dd-MM-yyyy String to a Date object
     *
     * @param simpleDate the dd-MM-yyyy String to be converted to a Date Object. i.e : 07-04-2017
     * @return the Date equivalent
     * @throws ParseException
     */
    public static Date parseSimpleDate(String simpleDate) throws ParseException {

        // Null input throws IllegalArgumentException, not ParseException.
        if (simpleDate == null) {
            Log.e(TAG, "Cannot convert a null 'simpleDate' to Date object.");
            throw new IllegalArgumentException("Cannot convert a null 'simpleDate' to Date object.");
        }
        Date outputDate = null;
        // Uses the English locale and the device time zone. SimpleDateFormat is lenient and parse
        // reads only a leading match, so 32-01-2017 gives 01-02-2017 and 07-04-2017xyz gives
        // 07-04-2017.
        DateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        try {
            outputDate = format.parse(simpleDate);
        } catch (ParseException pe) {
            Log.e(TAG, "Invalid pattern. Failed to convert String to Date.\n(Pattern allowed : 'dd-MM-yyyy')\n(Input : '" + simpleDate + "')", pe);
            throw pe;
        }
        return outputDate;
    }

    public static Date minDate() {
        Calendar cal = Calendar.getInstance();
        // clear() zeroes the time fields so the result is exactly local midnight. isMinDate relies
        // on that for its exact match.
        cal.clear();
        //noinspection MagicConstant
        cal.set(1900, Calendar.JANUARY, 1);
        return cal.getTime();
    }


    /**
     * Converts a ISO8601 String to a Date object
     *
     * <p>i.e. 2016-05-04T12:23:34.195Z</p>
     *
     * <p>Following are the allowed flags explained :
     * <ul>
     * <li> yyyy : year-of-era</li>
     * <li> MM : month-of-year</li>
     * <li> dd : day-of-month</li>
     * <li> 'T' : Separator between date & time</li>
     * <li> HH : hour-of-day</li>
     * <li> mm : minute-of-hour</li>
     * <li> ss : second-of-minute</li>
     * <li> SSS : milli-of-second</li>
     * <li> 'Z' : the literal character Z</li>
     * </ul>
     * </p>
     *
     * @param stringDate_iso8601 the ISO8601 String to be converted to a Date Object
     * @return the Date equivalent
     * @throws ParseException
     */
    public static Date parseIso8601(String stringDate_iso8601) throws ParseException {
        if (stringDate_iso8601 == null) {
            Log.e(TAG, "Cannot convert a null 'stringDate_iso8601' to Date object.");
            throw new IllegalArgumentException("Cannot convert a null 'stringDate_iso8601' to Date object.");
        }
        String iso8601Format;
        Date outputDate = null;
        // 'Z' is a quoted literal, so the text is read in the device time zone, not UTC. For
        // example, 2016-05-04T12:23:34.195Z gives 12:23 local time. Input without the three
        // millisecond digits fails.
        iso8601Format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        DateFormat format = new SimpleDateFormat(iso8601Format, Locale.ENGLISH);
        try {
            outputDate = format.parse(stringDate_iso8601);
        } catch (ParseException pe) {
            Log.e(TAG, "Invalid pattern. Failed to convert String to Date.\n(Pattern allowed : '" + iso8601Format + "')\n(Input : '" + stringDate_iso8601 + "')", pe);
            throw pe;
        }

        return outputDate;
    }

    /**
     * Converts a Date object to a String following specific 'dd-MM-yyyy' pattern
     *
     * @param date the Date object to be converted to a 'dd-MM-yyyy' pattern. i.e : 07-04-2017
     * @return the String equivalent
     */
    public static String formatSimpleDate(Date date) {
        String simpleDatePattern = "dd-MM-yyyy";
        SimpleDateFormat format = new SimpleDateFormat(simpleDatePattern, Locale.ENGLISH);
        return format.format(date);
    }

    /**
     * Converts a Date object to a String following specific ISO8601 pattern
     *
     * @param date the Date object to be converted to a ISO8601 pattern. i.e : 2016-05-04T12:23:34.195Z
     * @return the String equivalent
     */
    public static String formatIso8601(Date date) {
        // Writes local time followed by a literal Z, so the output is UTC only when the default
        // zone is UTC.
        String iso8601Format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        SimpleDateFormat format = new SimpleDateFormat(iso8601Format, Locale.ENGLISH);
        return format.format(date);
    }

    /**
     * Returns the current time in seconds since January 1, 1970
     *
     * @return the current time in seconds
     */
    public static long nowSeconds() {
        // Integer division truncates; for example, 1500 ms gives 1.
        return System.currentTimeMillis() / 1000L;
    }

    public static boolean isMinDate(Date date) {
        // Matches only a date at exactly local midnight, 1 January 1900, in the current default
        // zone. A null date throws NullPointerException.
        return date.getTime() == minDate().getTime();
    }

    /**
     * Binds a TextView to a chosen date. A non-null button view opens the picker when clicked.
     */
    public static final class DateField implements DatePickerDialog.OnDateSetListener {
        public final TextView textView;
        public Date selectedDate;

        public DateField(TextView textView, View buttonView) {
            this.textView = textView;
            if (buttonView != null) {
                buttonView.setOnClickListener(new DateFieldClickListener(this));
            }
        }

        public void setSelectedDate(Date date) {
            this.selectedDate = date;
            if (date == null) {
                textView.setText(null);
            } else {

                DateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH);
                textView.setText(format.format(date));
            }
        }

        @Override public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            // Clearing first leaves the time at local midnight. The month is 0-based in both
            // DatePicker and Calendar, so 3 is April.
            calendar.clear(); // Reset all
            //noinspection MagicConstant
            calendar.set(year, month, day);
            setSelectedDate(calendar.getTime());
        }
    }

    public static final class SpinnerDatePickerDialog extends DatePickerDialog {

        public SpinnerDatePickerDialog(Context context, OnDateSetListener callback, int year, int month, int day) {
            super(context, callback, year, month, day);

            // Forces the spinner delegate on Nougat
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                try {
                    DatePicker mDatePicker = (DatePicker) findField(DatePickerDialog.class, DatePicker.class, "mDatePicker").get(this);
                    Field mDelegate = findField(DatePicker.class, Class.forName("android.widget.DatePicker$DatePickerDelegate"), "mDelegate");
                    Object delegateValue = mDelegate.get(mDatePicker);
                    Class<?> spinnerDelegateClass = Class.forName("android.widget.DatePickerSpinnerDelegate");
                    if (delegateValue.getClass() != spinnerDelegateClass) {
                        // The old delegate and its views are removed before the spinner delegate
                        // is built, so only the new delegate's views stay in the picker.
                        Constructor spinnerDelegateConstructor = spinnerDelegateClass.getDeclaredConstructor(DatePicker.class, Context.class, AttributeSet.class, int.class, int.class);
                        spinnerDelegateConstructor.setAccessible(true);
                        View[] oldViews = new View[mDatePicker.getChildCount()];
                        for (int i = 0; i < oldViews.length; i++) {
                            oldViews[i] = mDatePicker.getChildAt(i);
                        }
                        mDelegate.set(mDatePicker, null);
                        mDatePicker.removeAllViews();
                        Object spinnerDelegate;
                        try {
                            spinnerDelegate = spinnerDelegateConstructor.newInstance(mDatePicker, context, null, android.R.attr.datePickerStyle, 0);
                        } catch (Exception e) {
                            mDatePicker.removeAllViews();
                            for (View oldView : oldViews) {
                                mDatePicker.addView(oldView);
                            }
                            mDelegate.set(mDatePicker, delegateValue);
                            throw e;
                        }
                        //noinspection JavaReflectionMemberAccess
                        mDelegate.set(mDatePicker, spinnerDelegate);
                        // init re-applies the start date and this dialog as listener, now through
                        // the new delegate.
                        mDatePicker.init(year, month, day, this);
                        mDatePicker.setCalendarViewShown(false);
                        mDatePicker.setSpinnersShown(true);
                    }
                } catch (Exception ignored) {
                    // Keeps the default delegate on failure
                }
            }
        }

        /**
         * Looks up the field by name first, then falls back to the first field of the given type.
         * Only fields declared directly on clazz are searched, and the result is null when neither
         * lookup matches.
         */
        public Field findField(Class clazz, Class type, String name) {
            Field field = null;
            try {
                field = clazz.getDeclaredField(name);
                field.setAccessible(true);
            } catch (NoSuchFieldException ex) {
                for (Field eachField : clazz.getDeclaredFields()) {
                    if (eachField.getType() == type) {
                        field = eachField;
                        break;
                    }
                }
            }

            if (field != null) {
                field.setAccessible(true);
                return field;
            }
            return null;
        }
    }

}
