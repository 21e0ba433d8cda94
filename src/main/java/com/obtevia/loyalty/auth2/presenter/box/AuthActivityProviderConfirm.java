/*
 * Declared with the raw Response.Listener type, so a subclass's onResponse receives an Object. The
 * activity and provider fixed in the constructor are what it acts on.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import auth.AuthResultParser;

import com.android.volley.Response;

/**
 * Answer to an e-mail (Xilnex) registration. It keeps the activity and the provider that
 * registered, which ProviderConfirmListener returns to the caller when the success dialog closes.
 */
public abstract class AuthActivityProviderConfirm implements Response.Listener {
    public final LoyaltyBoxAuthActivity activity;
    public final AuthResultParser.LoginProvider provider;

    public AuthActivityProviderConfirm(LoyaltyBoxAuthActivity activity, AuthResultParser.LoginProvider provider) {
        this.activity = activity;
        this.provider = provider;
    }
}
