/*
 * Opens a non-cancelable spinner date picker seeded with the field's current date, or with today
 * when none is set. The DateField doubles as the dialog's date-set listener, so the picked date
 * flows straight back into it. A negative button closes the dialog through DismissClickListener.
 */
package app.format;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.obtevia.llaollao.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class DateFieldClickListener implements View.OnClickListener {
    public final DateUtils.DateField dateField;

    public DateFieldClickListener(DateUtils.DateField dateField) {
        this.dateField = dateField;
    }

    @Override public void onClick(View view) {
        Context context = view.getContext();
        Date currSelectedDate = dateField.selectedDate;
        // With no date picked yet, the picker starts on today.
        if (currSelectedDate == null) {
            currSelectedDate = new Date();
        }

        Calendar calendar = new GregorianCalendar();
        calendar.setTime(currSelectedDate);
        // The Holo Light wrapper gives the dialog its theme. Calendar.MONTH is zero-based, like
        // the month DatePickerDialog takes, so it is passed unchanged.
        DatePickerDialog dialog = new DateUtils.SpinnerDatePickerDialog(
                new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog),
                dateField,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                context.getString(R.string.general_cancel),
                new DismissClickListener(dialog));
        dialog.getDatePicker().setCalendarViewShown(false);
        // Back presses and outside taps are ignored, so only the dialog buttons close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
