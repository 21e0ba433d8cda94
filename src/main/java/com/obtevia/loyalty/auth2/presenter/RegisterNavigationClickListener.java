/*
 * Dialog button handler that sends the user to registration. It places a ClientLookupFragment for
 * the username held by AccountCheckSuccessListener, with the EMAIL identifier type, into the
 * activity's container using the shared slide animations. The transaction matches the unregistered
 * branch of AuthResponseListener, including the TAG_STACK_REGISTER name. The only difference is
 * that the username comes from AccountCheckSuccessListener rather than from the activity's stored
 * email.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.content.DialogInterface;

import com.obtevia.llaollao.R;

import lookup.LookupIdentifierType;
import app.auth.ui.Helpers;

public final class RegisterNavigationClickListener implements DialogInterface.OnClickListener {

    public final AccountCheckSuccessListener outer;

    public RegisterNavigationClickListener(AccountCheckSuccessListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        //navigate registration
        androidx.fragment.app.a_2 transaction = Helpers.newAnimatedTransaction(outer.activity.getSupportFragmentManager(),
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right);
        transaction.g(io.evdezo.R.id.container,
                ClientLookupFragment.newInstance(outer.activity.configuration, outer.username, LookupIdentifierType.EMAIL));
        transaction.c("TAG_STACK_REGISTER");
        transaction.d();
    }
}
