/*
 * Turns a failed email-and-password login into a dialog that offers a next step. It keeps the
 * fragment, the progress dialog and the entered username and password.
 * ResendVerificationClickListener uses them to resend verification, and RetryLoginClickListener
 * uses them to call signIn again with the same values. The progress dialog is dismissed before
 * anything else.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import android.app.ProgressDialog;

import androidx.appcompat.app.AlertDialog;

import com.obtevia.llaollao.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.network.VolleyUtils;

/**
 * Error handler for an unsuccessful login attempt
 */
public final class XilnexLoginErrorListener implements Response.ErrorListener
{
    public final XilnexLoginFragment fragment;
    public final ProgressDialog dialog;
    public final String username;
    public final String password;

    public XilnexLoginErrorListener(XilnexLoginFragment fragment,
                                    ProgressDialog dialog,
                                    String username,
                                    String password)
    {
        this.fragment = fragment;
        this.dialog = dialog;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        dialog.dismiss();
        // A detached fragment has no activity to build the dialog on, so the error is dropped once
        // the progress dialog is closed.
        if (fragment.getActivity() == null) {
            return;
        }

        String formattedErrorMessage = VolleyUtils.getErrorMessage(error);
        // check if current error caused by account yet to be verified
        boolean unverifiedAccount = formattedErrorMessage.contains("verified");
        if( unverifiedAccount )
        {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.getActivity(), R.style.AuthAlertDialogStyle);
            dialogBuilder.setMessage(formattedErrorMessage)
                    .setCancelable(true)
                    .setPositiveButton("Resend Verification", new ResendVerificationClickListener(this))
                    .setNegativeButton(R.string.general_cancel, null)
                    .show();
        }
        else
        {
            // Any other message offers a retry with the same credentials.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.getActivity(), R.style.AuthAlertDialogStyle);
            dialogBuilder.setMessage(formattedErrorMessage)
                    .setCancelable(true)
                    .setPositiveButton(fragment.getString(R.string.general_retry), new RetryLoginClickListener(this))
                    .setNegativeButton(R.string.general_cancel, null)
                    .show();
        }
    }
}
