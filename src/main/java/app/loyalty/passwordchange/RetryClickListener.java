/*
 * Dialog button handler that asks the fragment's Refreshable host to refresh; it does nothing when
 * callbacks is null, as it is after detach or with a host that is not Refreshable.
 */
package app.loyalty.passwordchange;

import android.content.DialogInterface;

import listeners.Refreshable;

public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final ChangePasswordFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        Refreshable callbacks = this.fragment.callbacks;
        if (callbacks != null)
            callbacks.refresh();

    }


    public RetryClickListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }
}
