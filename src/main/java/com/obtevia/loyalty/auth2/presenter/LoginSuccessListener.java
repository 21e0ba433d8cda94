/*
 * Handles the login reply on the email path, after AuthResponseListener found the account
 * registered. It first dismisses the progress dialog stored on the activity, and a null session
 * then does nothing more. An unverified session gets a dialog whose Close button uses
 * CloseActivityClickListener. A verified one becomes a CurrentUser, returned in a RESULT_OK Intent
 * under CURRENT_USER with ARG_ACTION_TYPE 1, after which the activity finishes.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.app.Activity;
import android.content.Intent;

import com.obtevia.llaollao.R;

import account.AuthSession;
import com.android.volley.Response;
import app.listeners.h0_2;
import app.session.CurrentUser;

public final class LoginSuccessListener implements Response.Listener<AuthSession> {

    public final AuthResponseListener parent;

    public LoginSuccessListener(AuthResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(AuthSession authSession) {
        parent.emailFetchListener.outer.activity.progressDialog.dismiss();
        if (authSession != null) {
            if (!authSession.isVerified()) {
                androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(parent.emailFetchListener.outer.activity);
                builder.a.f = "Account is not verified. Kindly contact our support for further info";
                builder.a.m = false;
                builder.h(parent.emailFetchListener.outer.activity.getString(R.string.general_close), new CloseActivityClickListener(this));
                builder.j();
            } else {
                CurrentUser currentUser = new CurrentUser(authSession.getUid(),
                        h0_2.a().e,
                        authSession.isVerified(),
                        authSession.getLastLoginDateTime(),
                        authSession.getToken(),
                        authSession.getTokenSource(),
                        authSession.getExpiredOn());
                Intent data = new Intent();
                data.putExtra("CURRENT_USER", currentUser);
                // Action type 1 goes with a CURRENT_USER extra, while the provider click handlers
                // return 2 with AUTHENTICATION_PROVIDER, so whoever receives the result can tell
                // the two apart by this value.
                data.putExtra("ARG_ACTION_TYPE", 1);
                this.parent.emailFetchListener.outer.activity.setResult(Activity.RESULT_OK, data);
                // The result must be set before finish for the calling activity to receive it.
                this.parent.emailFetchListener.outer.activity.finish();
            }
        }
    }
}
