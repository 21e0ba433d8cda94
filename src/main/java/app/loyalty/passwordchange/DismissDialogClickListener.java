/*
 * Cancel-button handler for a DatePickerDialog: it dismisses the dialog it was built with,
 * whatever interface and button index the click reports.
 */
package app.loyalty.passwordchange;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final DatePickerDialog dialog;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        dialog.dismiss();
    }

    public DismissDialogClickListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }
}
