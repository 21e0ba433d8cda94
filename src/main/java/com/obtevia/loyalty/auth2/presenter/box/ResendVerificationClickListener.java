/*
 * Resends the verification email for the username whose login failed with a verification message.
 * It shows a progress dialog that cannot be cancelled and hands it, with the fragment, to
 * RegisterSuccessListener and RegisterErrorListener. Those two listeners receive the result of
 * AccountApi.resendVerification.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import accountapi.AccountApi;
import app.session.AppConfig;
import authresponse.RegisterErrorListener;
import authresponse.RegisterSuccessListener;

public final class ResendVerificationClickListener implements DialogInterface.OnClickListener
{
    public final XilnexLoginErrorListener errorListener;

    public ResendVerificationClickListener(XilnexLoginErrorListener errorListener)
    {
        this.errorListener = errorListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // These reads use the field. From the local declaration below onward, errorListener names
        // the new RegisterErrorListener instead.
        final XilnexLoginFragment fragment = errorListener.fragment;
        final String username = errorListener.username;
        final ProgressDialog resendDialog = ProgressDialog.show(fragment.getActivity(), null, "Resending email verification", true, false);
        RegisterSuccessListener responseListener = new RegisterSuccessListener(fragment, resendDialog, username);
        RegisterErrorListener errorListener = new RegisterErrorListener(fragment, resendDialog);
        AccountApi.resendVerification(fragment.getActivity(), AppConfig.loadConfig(fragment.getActivity()), username, responseListener, errorListener, fragment);
    }
}
