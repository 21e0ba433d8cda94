/*
 * Volley error handler for the account check that LoyaltyAuthActivity.onEmailSubmitted starts. It
 * dismisses the shared progress dialog and builds a dialog holding the error text. The dialog has
 * a retry entry wired to RetryClickListener and a cancel entry with no listener.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.app.ProgressDialog;

import androidx.appcompat.app.AlertController;

import com.obtevia.llaollao.R;

import app.network.VolleyUtils;

public final class AccountCheckErrorListener implements com.android.volley.Response.ErrorListener {

    public final LoyaltyAuthActivity activity;
    public final ProgressDialog dialog;
    public final String identifier;

    public AccountCheckErrorListener(LoyaltyAuthActivity activity, ProgressDialog dialog, String identifier) {
        this.activity = activity;
        this.dialog = dialog;
        this.identifier = identifier;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        // The success listener dismisses the same dialog, so it closes on either outcome.
        dialog.dismiss();
        String errorMessage = VolleyUtils.getErrorMessage(error);
        androidx.appcompat.app.b_2.a_2 builder =
                new androidx.appcompat.app.b_2.a_2(
                        activity,
                        R.style.AuthAlertDialogStyle);
        AlertController.b_2 params = builder.a;
        params.f = errorMessage;
        params.m = true;
        // RetryClickListener calls activity.onEmailSubmitted(identifier) with the same untrimmed
        // string, which shows a new progress dialog and repeats the check.
        builder.g(
                R.string.general_retry,
                new RetryClickListener(this));
        builder.e(R.string.general_cancel, null);
        builder.j();
    }
}
