/*
 * Handles the account-status reply to the email validation that EmailFetchListener starts. When
 * the account is registered, it logs in with the same LoginRequest and sends the outcome to
 * LoginSuccessListener or LoginErrorListener. Those two reach the shared activity through this
 * object's emailFetchListener chain. Otherwise it dismisses the activity's progress dialog and
 * opens a ClientLookupFragment seeded with the stored email. A null status does nothing and leaves
 * the progress dialog untouched.
 */
package com.obtevia.loyalty.auth2.presenter;

import com.obtevia.llaollao.R;

import account.AuthStatus;
import account.LoginRequest;
import accountapi.AccountApi;
import com.android.volley.Response;
import lookup.LookupIdentifierType;
import app.session.AppConfig;
import app.auth.ui.Helpers;

public final class AuthResponseListener implements Response.Listener<AuthStatus> {

    public final EmailFetchListener emailFetchListener;
    /**
     * Kept so a registered account logs in with exactly the credentials that were just validated,
     * without building a new request.
     */
    public final LoginRequest request;

    public AuthResponseListener(EmailFetchListener emailFetchListener, LoginRequest request) {
        this.emailFetchListener = emailFetchListener;
        this.request = request;
    }

    @Override
    public void onResponse(AuthStatus authStatus) {
        if (authStatus != null) {
            if (authStatus.isRegistered()) {
                AccountApi.login(emailFetchListener.outer.activity,
                        AppConfig.loadConfig(emailFetchListener.outer.activity),
                        request,
                        new LoginSuccessListener(this),
                        new LoginErrorListener(this),
                        this);
            } else {
                emailFetchListener.outer.activity.progressDialog.dismiss();
                androidx.fragment.app.a_2 transaction = Helpers.newAnimatedTransaction(emailFetchListener.outer.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
                // lastName holds the email that EmailFetchListener read from its JSON, so the
                // lookup starts from that email as an EMAIL identifier.
                transaction.g(io.evdezo.R.id.container,
                        ClientLookupFragment.newInstance(emailFetchListener.outer.activity.configuration,
                                emailFetchListener.outer.activity.lastName,
                                LookupIdentifierType.EMAIL));
                // The TAG_STACK_REGISTER name matches the one used by the other registration
                // navigations in this package.
                transaction.c("TAG_STACK_REGISTER");
                transaction.d();
            }
        }
    }
}
