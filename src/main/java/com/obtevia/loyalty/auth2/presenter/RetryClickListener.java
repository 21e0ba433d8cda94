package com.obtevia.loyalty.auth2.presenter;

import android.content.DialogInterface;

/**
 * Retry resubmits the same identifier through onEmailSubmitted, which repeats the check with a new
 * dialog.
 * Retry button handler. Going through submitUsername repeats local validation and opens a fresh
 * progress dialog.
 */
public final class RetryClickListener implements DialogInterface.OnClickListener {

    public final AccountCheckErrorListener outer;
    public final UsernameErrorListener owner;

    public RetryClickListener(AccountCheckErrorListener outer) {
        this.outer = outer;
        this.owner = null;
    }

    public RetryClickListener(final UsernameErrorListener owner) {
        this.outer = null;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (owner != null) {
            UsernameFragment fragment = this.owner.fragment;
            String username = this.owner.username;
            fragment.submitUsername(username);
            return;
        }
        outer.activity.onEmailSubmitted(outer.identifier);
    }
}
