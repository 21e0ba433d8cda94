/*
 * Opens a styled DatePickerDialog seeded from the fragment's calendar and limited to the given
 * range. Picking a date writes it back into that calendar and the date-of-birth field, while the
 * cancel button dismisses through DismissDialogClickListener.
 */
package app.loyalty.passwordchange;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.obtevia.llaollao.R;

import java.util.Calendar;

public final class DatePickerClickListener implements View.OnClickListener {
    public final Calendar maxDate;
    public final Calendar minDate;
    public final UpdateProfileFragment fragment;

    public DatePickerClickListener(UpdateProfileFragment owner, Calendar calendar, Calendar calendar2) {
        fragment = owner;
        maxDate = calendar;
        minDate = calendar2;
    }

    @Override
    public final void onClick(View view) {
        final DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.requireContext(), R.style.Widget_LoyaltyDesign_Auth_DatePickerDialogStyle, new DatePickerDialog.OnDateSetListener() {
            @Override
            public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
                // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The picker's month
                // is zero-based, so the text adds one: picking 15 January 2000 gives i=2000, i2=0,
                // i3=15 and the text 15/1/2000.
                fragment.calendar.set(1, i);
                fragment.calendar.set(2, i2);
                fragment.calendar.set(5, i3);
                fragment.dobInput.setText(String.format("%s/%s/%s", Integer.valueOf(i3), Integer.valueOf(i2 + 1), Integer.valueOf(i)));
            }
        }, fragment.calendar.get(1), fragment.calendar.get(2), fragment.calendar.get(5));
        datePickerDialog.setButton(-2, fragment.getString(R.string.general_cancel), new DismissDialogClickListener(datePickerDialog));
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        datePickerDialog.show();
    }
}
