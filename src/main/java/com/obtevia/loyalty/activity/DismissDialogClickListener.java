/*
 * Closes the date picker dialog given at construction when the button it is registered on is
 * clicked, whatever button index arrives.
 */
package com.obtevia.loyalty.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final DatePickerDialog dialog;

    public DismissDialogClickListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismiss();
    }
}
