/*
 * Closes the date picker dialog it was built with on any click, whatever button index arrives;
 * DateFieldClickListener attaches it as the negative button.
 */
package app.format;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final DatePickerDialog dialog;

    public DismissClickListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
