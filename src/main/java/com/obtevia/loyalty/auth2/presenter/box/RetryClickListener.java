/*
 * Dialog button handler that calls onUsernameNotFound again on the activity with the username held
 * by the RetryErrorListener that created it, so the retry repeats the same customer validation
 * request.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import android.content.DialogInterface;

public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final RetryErrorListener errorListener;

    public RetryClickListener(final RetryErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int value) {
        LoyaltyBoxAuthActivity activity = this.errorListener.activity;
        activity.onUsernameNotFound(this.errorListener.username);
    }
}
