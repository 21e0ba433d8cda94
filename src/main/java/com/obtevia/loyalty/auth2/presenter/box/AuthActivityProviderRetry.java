/*
 * Like its confirm counterpart, an abstract raw Volley listener whose subclasses implement
 * onResponse. It only stores the activity and provider, final and set once, for that method to
 * use.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import auth.AuthResultParser;

import com.android.volley.Response;

/**
 * Answer to a Facebook registration. It keeps the activity and the provider that registered, which
 * ProviderReturnListener returns to the caller when the success dialog closes.
 */
public abstract class AuthActivityProviderRetry implements Response.Listener {
    public final LoyaltyBoxAuthActivity activity;
    public final AuthResultParser.LoginProvider provider;

    public AuthActivityProviderRetry(LoyaltyBoxAuthActivity activity, AuthResultParser.LoginProvider provider) {
        this.activity = activity;
        this.provider = provider;
    }
}
