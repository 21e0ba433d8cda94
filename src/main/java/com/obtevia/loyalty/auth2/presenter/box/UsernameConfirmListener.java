/*
 * Runs when the user confirms a dialog about the given username and requests a password reset for
 * that username through AccountApi, while a non-cancelable progress dialog blocks the screen. On
 * success the progress dialog closes, and the login fragment's host listener, if one is attached,
 * receives onResetPassword with the username. On failure the progress dialog closes, and
 * VolleyUtils turns the error into message text that is passed into an AlertDialog.Builder.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obtevia.llaollao.R;

import accountapi.AccountApi;
import app.network.VolleyUtils;
import app.session.AppConfig;

public final class UsernameConfirmListener implements DialogInterface.OnClickListener {
    public final XilnexLoginFragment fragment;
    public final String username;

    public UsernameConfirmListener(XilnexLoginFragment xilnexLoginFragment, String str) {
        fragment = xilnexLoginFragment;
        username = str;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int verificationPrompt) {
        ProgressDialog show = ProgressDialog.show(fragment.getActivity(), null, fragment.getString(R.string.general_pleaseWait), false, false);
        AccountApi.resetPassword(fragment.getActivity(), AppConfig.loadConfig(fragment.getActivity()), username, new Response.Listener<Void>() {
            @Override // com.android.volley.Response.Listener
            public void onResponse(Void response) {
                show.dismiss();
                if (fragment.listener != null) {
                    fragment.listener.onResetPassword(username);
                }
            }
        }, new Response.ErrorListener() {
            @Override // com.android.volley.Response.ErrorListener
            public void onErrorResponse(VolleyError volleyError) {
                show.dismiss();
                String message = VolleyUtils.getErrorMessage(volleyError);
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.AuthAlertDialogStyle);
                AlertController.AlertParams params = builder.a;
                params.f = message;
                params.m = true;
                builder.e(R.string.general_cancel, null);
                builder.j();
            }
        }, fragment);
    }
}
