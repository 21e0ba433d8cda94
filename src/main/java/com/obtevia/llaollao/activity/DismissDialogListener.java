/*
 * Dismisses the date picker given at construction when its button is clicked, using the stored
 * dialog rather than the one passed to onClick.
 */
package com.obtevia.llaollao.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

/**
 * Click listener that dismisses the given date picker dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener
{
    public final DatePickerDialog dialog;

    public DismissDialogListener(DatePickerDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.dialog.dismiss();
    }
}
