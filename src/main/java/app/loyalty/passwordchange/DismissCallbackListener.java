/*
 * Flushes the fragment's listener when a dialog is dismissed; the field is read at dismissal time,
 * and nothing happens if it is null then.
 */
package app.loyalty.passwordchange;

import android.content.DialogInterface;

import listeners.Flushable;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final UpdateProfileFragment fragment;

    public DismissCallbackListener(UpdateProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Flushable flushable = fragment.listener;
        if (flushable != null) {
            flushable.flush();
        }
    }
}
