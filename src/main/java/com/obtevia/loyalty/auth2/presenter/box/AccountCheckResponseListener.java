/*
 * Receives the account check result for Facebook credentials and picks the next step. A registered
 * account is logged in with the same LoginRequest that was checked, and the progress dialog stays
 * up for LoginSuccessListener or LoginErrorListener to dismiss. An unregistered account ends the
 * wait here and opens the profile builder, with the Facebook email filled in, on the back stack.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import androidx.fragment.app.FragmentTransaction;

import com.obtevia.llaollao.R;
import com.android.volley.Response;

import account.AuthStatus;
import account.LoginRequest;
import accountapi.AccountApi;
import app.session.AppConfig;

public final class AccountCheckResponseListener implements Response.Listener
{
    public final FacebookMeCallback owner;
    public final LoginRequest request;

    @Override
    public void onResponse(Object o)
    {
        // Any other type fails the cast with ClassCastException. A null response runs neither
        // branch, so activity.dialog is not dismissed here.
        AuthStatus response = (AuthStatus) o;
        if( response != null )
        {
            if( response.isRegistered() )
            {
                // log in with the Facebook credentials
                AccountApi.login(owner.owner.activity, AppConfig.loadConfig(owner.owner.activity), request, new LoginSuccessListener(this), new LoginErrorListener(this), this);
            }
            else // account not yet registered
            {
                owner.owner.activity.dialog.dismiss();

                // The arguments are enter, exit, pop-enter and pop-exit, so going back plays the
                // reverse slide.
                final FragmentTransaction transaction = owner.owner.activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right);
                transaction.replace(io.evdezo.R.id.container,
                        XilnexProfileBuilderFragment.newInstance(owner.owner.activity.configuration,
                                owner.owner.activity.provider,
                                owner.owner.activity.layoutConfiguration,
                                owner.owner.activity.facebookEmail,
                                null));
                transaction.addToBackStack("TAG_STACK_REGISTER");
                transaction.commit();
            }
        }
    }

    public AccountCheckResponseListener(FacebookMeCallback owner, LoginRequest request)
    {
        this.owner = owner;
        this.request = request;
    }
}
