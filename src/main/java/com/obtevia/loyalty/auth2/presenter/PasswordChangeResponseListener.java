/*
 * Handles a successful password-change response by dismissing the progress dialog and, if the
 * fragment still has a listener, notifying it.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.app.ProgressDialog;

public final class PasswordChangeResponseListener implements com.android.volley.Response.Listener<Void> {

    public final ChangePasswordFragment fragment;
    public final ProgressDialog progressDialog;

    public PasswordChangeResponseListener(ChangePasswordFragment fragment, ProgressDialog dialog)
    {
        this.fragment = fragment;
        this.progressDialog = dialog;
    }

    @Override
    public void onResponse(Void value)
    {
        progressDialog.dismiss();
        // The listener is null after onDetach, so a late response only closes the dialog.
        if (this.fragment.listener != null) {
            this.fragment.listener.onPasswordChanged();
        }
    }

}
