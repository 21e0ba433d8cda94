/*
 * Dialog button handler that VerificationErrorListener offers when a login fails over
 * verification. It shows a non-cancelable progress dialog and asks AccountApi to resend
 * verification for the username of the failed attempt. RegisterSuccessListener and
 * RegisterErrorListener handle the outcome; both receive the fragment and this progress dialog,
 * and the success listener also receives the username.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import accountapi.AccountApi;
import app.session.AppConfig;
import app.auth.ui.RegisterErrorListener;
import app.auth.ui.RegisterSuccessListener;

public final class ResendVerificationClickListener implements DialogInterface.OnClickListener {

    public final VerificationErrorListener parent;

    public ResendVerificationClickListener(VerificationErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String username = parent.username;
        // Named dialog1 so it does not shadow the clicked dialog parameter; it is not dismissed
        // here but handed to both result listeners.
        final ProgressDialog dialog1 = ProgressDialog.show(parent.fragment.getActivity(), null, "Resending email verification", true, false);
        AccountApi.resendVerification(
                parent.fragment.getActivity(),
                AppConfig.loadConfig(parent.fragment.getActivity()),
                username,
                new RegisterSuccessListener(parent.fragment, dialog1, parent.username),
                new RegisterErrorListener(parent.fragment, dialog1),
                parent.fragment);
    }
}
