/*
 * Dialog button handler that looks up a client by the username held in AccountCheckSuccessListener
 * and, on success, moves on to email verification. The lookup sends LoginCredentials built from
 * the username and a null second value. The returned DeviceRequest's serial number goes into a new
 * ClientVerificationFragment, which is placed in the container through an animated transaction
 * tagged TAG_STACK_REGISTER. On failure, an error dialog offers Retry, which goes back to the
 * activity's email login for the same username, and Cancel.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.content.DialogInterface;

import com.obtevia.llaollao.R;

import account.DeviceRequest;
import account.LoginCredentials;
import accountapi.AccountApi;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import lookup.LookupIdentifierType;
import app.network.VolleyUtils;
import app.session.AppConfig;
import app.auth.ui.Helpers;

public final class EmailVerifyClickListener implements DialogInterface.OnClickListener {

    public final AccountCheckSuccessListener outer;

    public EmailVerifyClickListener(AccountCheckSuccessListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AccountApi.lookupClient(
                outer.activity,
                AppConfig.loadConfig(outer.activity),
                new LoginCredentials(outer.username, (String) null),
                new Response.Listener<DeviceRequest>() {
                    @Override
                    public void onResponse(DeviceRequest deviceRequest) {
                        // Uses the same four animation resources, in the same order, as the other
                        // navigations into the register stack.
                        androidx.fragment.app.a_2 transaction = Helpers.newAnimatedTransaction(outer.activity.getSupportFragmentManager(),
                                R.anim.slide_in_right,
                                R.anim.slide_out_left,
                                R.anim.slide_in_left,
                                R.anim.slide_out_right);
                        // The serial number from the lookup reply is the only value here not
                        // already held by the activity or the outer listener.
                        transaction.g(io.evdezo.R.id.container,
                                ClientVerificationFragment.newInstance(outer.activity.configuration,
                                        LookupIdentifierType.EMAIL,
                                        outer.username,
                                        deviceRequest.getSerialNumber(),
                                        null));
                        transaction.c("TAG_STACK_REGISTER");
                        transaction.d();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String message = VolleyUtils.getErrorMessage(error);
                        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(outer.activity,
                                R.style.AuthAlertDialogStyle);
                        // The title is a general network error string, while the body is the
                        // specific message VolleyUtils extracts from this error.
                        String title = outer.activity.getString(R.string.volley_error_general);
                        builder.a.d = title;
                        builder.a.f = message;
                        // The same assignment appears in the permission and unverified-account
                        // dialogs, while the plain error dialogs set true instead.
                        builder.a.m = false;
                        builder.g(R.string.general_retry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Retry does not repeat the lookup itself; it hands the username
                                // back to the activity's openEmailLogin.
                                outer.activity.openEmailLogin(outer.username);
                            }
                        });
                        builder.e(R.string.general_cancel, null);
                        builder.j();
                    }
                },
                this);
    }
}
