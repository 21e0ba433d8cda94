/*
 * Finishes the ChangePasswordActivity held by a ChangePasswordSuccessListener when a dialog click
 * reaches it. The dialog and the button index that it receives are ignored.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class FinishActivityListener implements DialogInterface.OnClickListener {
    public final ChangePasswordSuccessListener successListener;

    public FinishActivityListener(ChangePasswordSuccessListener changePasswordSuccessListener) {
        this.successListener = changePasswordSuccessListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.successListener.activity.finish();
    }
}
