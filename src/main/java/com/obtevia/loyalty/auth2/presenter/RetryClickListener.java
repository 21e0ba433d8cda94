package com.obtevia.loyalty.auth2.presenter;

import android.content.DialogInterface;

/**
 * Retry resubmits the same identifier through onEmailSubmitted, which repeats the check with a new
 * dialog.
 */
public final class RetryClickListener implements DialogInterface.OnClickListener {

    public final AccountCheckErrorListener outer;

    public RetryClickListener(AccountCheckErrorListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        outer.activity.onEmailSubmitted(outer.identifier);
    }
}
