/*
 * An abstract base whose only state is the final activity reference; subclasses implement the
 * callback methods and reach the activity through it.
 */
package com.obtevia.loyalty.auth2.presenter.box;

/**
 * The Facebook login callback that LoyaltyBoxAuthActivity registers when Facebook is picked. It
 * keeps the activity so the profile request (FacebookMeCallback) and the listeners after it can
 * reach the activity's Facebook fields.
 */
public abstract class AuthActivityLoginHandler implements k4.q_2 {
    public final LoyaltyBoxAuthActivity activity;

    public AuthActivityLoginHandler(LoyaltyBoxAuthActivity activity) {
        this.activity = activity;
    }
}
