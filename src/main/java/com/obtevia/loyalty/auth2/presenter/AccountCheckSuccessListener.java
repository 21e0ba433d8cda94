/*
 * Handles a successful account-check response from AccountApi.validateCustomer. Either way it
 * dismisses the shared progress dialog first. When AuthStatus reports the identifier as
 * registered, it builds a dialog: the continue entry goes to EmailVerifyClickListener and the no
 * entry goes to RegisterNavigationClickListener. Otherwise it hands ft a ClientLookupFragment for
 * the activity's container, seeded with the activity's configuration and this username as an EMAIL
 * identifier.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.app.ProgressDialog;

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.Fragment;

import com.obtevia.llaollao.R;

import account.AuthStatus;
import lookup.LookupIdentifierType;
import app.auth.ui.Helpers;

public final class AccountCheckSuccessListener implements com.android.volley.Response.Listener<AuthStatus> {

    public final LoyaltyAuthActivity activity;
    public final ProgressDialog dialog;
    public final String username;

    public AccountCheckSuccessListener(LoyaltyAuthActivity activity, ProgressDialog dialog, String identifier) {
        this.activity = activity;
        this.dialog = dialog;
        // Kept as username here, while AccountCheckErrorListener keeps it as identifier; both
        // receive the same untrimmed string from onEmailSubmitted.
        this.username = identifier;
    }

    @Override
    public final void onResponse(AuthStatus response) {
        if(response.isRegistered()) {
            dialog.dismiss();
            androidx.appcompat.app.b_2.a_2 builder =
                    new androidx.appcompat.app.b_2.a_2(activity, R.style.AuthAlertDialogStyle);
            // The title is a literal written into builder.a.d, unlike the message, which comes
            // from a string resource.
            builder.a.d = "Bind Account";
            String message = activity.getString(R.string.auth_xilnexAuthUsername_message);
            AlertController.b_2 params = builder.a;
            params.f = message;
            params.m = false;
            builder.g(
                    R.string.general_continue,
                    new EmailVerifyClickListener(this));
            builder.e(R.string.general_no, new RegisterNavigationClickListener(this));
            builder.j();
        } else {
            dialog.dismiss();
            androidx.fragment.app.a_2 ft = Helpers.newAnimatedTransaction(
                    activity.getSupportFragmentManager(),
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
            );
            // The lookup always uses LookupIdentifierType.EMAIL, matching the EMAIL username type
            // that LoyaltyAuthActivity gives UsernameFragment.
            Fragment fragment =
                    ClientLookupFragment.newInstance(
                            activity.configuration, username, LookupIdentifierType.EMAIL);
            ft.g(io.evdezo.R.id.container, fragment);
            // TAG_STACK_REGISTER is the same string LoyaltyAuthActivity passes to ft.c for its
            // registration screens.
            ft.c("TAG_STACK_REGISTER");
            ft.d();
        }

    }
}
