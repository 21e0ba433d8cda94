/*
 * Handles a failed password login from LoginFragment.signIn. It always dismisses that attempt's
 * progress dialog. Then, while the fragment has an activity, it shows the server message with one
 * of two actions: Resend Verification, or Retry, which repeats the same login. The credentials are
 * kept so both follow-ups can reuse them.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.app.ProgressDialog;

import com.obtevia.llaollao.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.VolleyUtils;

public final class VerificationErrorListener implements Response.ErrorListener {

    public final LoginFragment fragment;
    public final ProgressDialog dialog;
    public final String username;
    public final String password;

    public VerificationErrorListener(LoginFragment fragment, ProgressDialog dialog, String username, String password) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onErrorResponse(VolleyError apiError) {
        dialog.dismiss();
        // A detached fragment gets no dialog, but its progress dialog has already been dismissed
        // above.
        if (fragment.getActivity() == null) {
            return;
        }
        final String message = VolleyUtils.getErrorMessage(apiError);
        // The choice is a plain substring test: "Account not verified" and "unverified" both
        // contain "verified" and get the resend option, while any other text, such as a
        // wrong-password message, gets retry.
        if (message.contains("verified")) {
            androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(fragment.getActivity(),
                    R.style.AuthAlertDialogStyle);
            builder.a.f = message;
            builder.a.m = true;
            builder.h("Resend Verification", new ResendVerificationClickListener(this));
            builder.e(R.string.general_cancel, null);
            builder.j();
        } else {
            androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(fragment.getActivity(),
                    R.style.AuthAlertDialogStyle);
            builder.a.f = message;
            builder.a.m = true;
            builder.h(fragment.getString(R.string.general_retry), new RetryLoginClickListener(this));
            builder.e(R.string.general_cancel, null);
            builder.j();
        }
    }
}
