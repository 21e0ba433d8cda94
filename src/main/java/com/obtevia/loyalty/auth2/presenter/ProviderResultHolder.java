/*
 * Holds the two final references that a subclass's onResponse works from. The Void response itself
 * carries nothing, so what happens next depends only on activity and provider.
 */
package com.obtevia.loyalty.auth2.presenter;

import auth.AuthResultParser;

import com.android.volley.Response;

/**
 * Answer to an e-mail (Xilnex) registration. It keeps the activity and the provider that registered, which
 * ProviderResultClickListener returns to the caller when the success dialog closes.
 */
public abstract class ProviderResultHolder implements Response.Listener<Void> {
    public final LoyaltyAuthActivity activity;
    public final AuthResultParser.LoginProvider provider;

    public ProviderResultHolder(LoyaltyAuthActivity activity, AuthResultParser.LoginProvider provider) {
        this.activity = activity;
        this.provider = provider;
    }
}
