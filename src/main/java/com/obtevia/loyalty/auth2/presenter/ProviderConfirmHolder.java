/*
 * An abstract Volley success listener holding two final references set at construction. Subclasses
 * implement onResponse and read activity and provider from here, because the Void response carries
 * no data of its own.
 */
package com.obtevia.loyalty.auth2.presenter;

import auth.AuthResultParser;

import com.android.volley.Response;

/**
 * Answer to a Facebook registration. It keeps the activity and the provider that registered, which
 * ProviderConfirmClickListener returns to the caller when the success dialog closes.
 */
public abstract class ProviderConfirmHolder implements Response.Listener<Void> {
    public final LoyaltyAuthActivity activity;
    public final AuthResultParser.LoginProvider provider;

    public ProviderConfirmHolder(LoyaltyAuthActivity activity, AuthResultParser.LoginProvider provider) {
        this.activity = activity;
        this.provider = provider;
    }
}
