/*
 * Confirmation handler for the reset-password dialog in LoginFragment. On click it shows a
 * non-cancelable please-wait dialog and calls AccountApi.resetPassword for the stored username.
 * Success dismisses the dialog and, if the fragment still holds its LoginCallback, reports the
 * username through onPasswordResetRequested. Failure dismisses it and, while the fragment has an
 * activity, shows the error message with a cancel button.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.obtevia.llaollao.R;

import accountapi.AccountApi;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.VolleyUtils;
import app.session.AppConfig;

public final class ResetPasswordClickListener implements DialogInterface.OnClickListener {

    public final LoginFragment fragment;
    public final String username;

    public ResetPasswordClickListener(LoginFragment fragment, String username) {
        this.fragment = fragment;
        this.username = username;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unlike the dialog in signIn, this one passes false for indeterminate; both pass false
        // for cancelable, so only the reply dismisses it.
        final ProgressDialog dialog1 = ProgressDialog.show(fragment.getActivity(), null, fragment.getString(R.string.general_pleaseWait), false, false);
        AccountApi.resetPassword(
                fragment.getActivity(),
                AppConfig.loadConfig(fragment.getActivity()),
                this.username,
                new Response.Listener<Void>() {
                    @Override
                    public void onResponse(Void aVoid) {
                        dialog1.dismiss();
                        // The callback is null after onDetach or when the host does not implement
                        // LoginCallback, and the result is then dropped.
                        if (fragment.callback != null) {
                            fragment.callback.onPasswordResetRequested(username);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog1.dismiss();
                        // Once the fragment is detached there is no context for a dialog, so the
                        // error is dropped after the progress dialog has been dismissed.
                        if (fragment.getActivity() == null) {
                            return;
                        }
                        String message = VolleyUtils.getErrorMessage(error);
                        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(fragment.getActivity(),
                                R.style.AuthAlertDialogStyle);
                        builder.a.f = message;
                        builder.a.m = true;
                        builder.e(R.string.general_cancel, null);
                        builder.j();
                    }
                },
                this);

    }
}
