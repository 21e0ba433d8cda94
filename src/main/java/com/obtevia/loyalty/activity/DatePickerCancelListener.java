/*
 * Closes a date picker dialog when its cancel button is pressed; the profile activity attaches it
 * as the picker's negative button.
 */
package com.obtevia.loyalty.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

public final class DatePickerCancelListener implements DialogInterface.OnClickListener {
    public final DatePickerDialog dialog;

    public DatePickerCancelListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Ignores which button was pressed and dismisses the stored dialog.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.dismiss();
    }
}
