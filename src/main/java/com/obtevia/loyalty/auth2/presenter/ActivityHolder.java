/*
 * An abstract base whose only state is the final activity reference; subclasses supply the
 * callback methods and act on the activity through it.
 */
package com.obtevia.loyalty.auth2.presenter;

import i5.b0_2;

/**
 * The Facebook login callback that LoyaltyAuthActivity registers when Facebook is picked. It keeps
 * the activity so the profile request (EmailFetchListener) and the listeners after it can reach
 * the activity's fields.
 */
public abstract class ActivityHolder implements k4.q_2<b0_2> {
    public final LoyaltyAuthActivity activity;

    public ActivityHolder(LoyaltyAuthActivity activity) {
        this.activity = activity;
    }
}
