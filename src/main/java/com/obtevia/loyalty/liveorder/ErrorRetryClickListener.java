/*
 * Retry button of the error dialog: asks the activity for a new session key, using the validity
 * minutes stored in the ErrorResponseListener.
 */
package com.obtevia.loyalty.liveorder;

import android.content.DialogInterface;

public final class ErrorRetryClickListener implements DialogInterface.OnClickListener {
    public final ErrorResponseListener errorResponseListener;

    public ErrorRetryClickListener(final ErrorResponseListener errorResponseListener) {
        this.errorResponseListener = errorResponseListener;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        errorResponseListener.activity.fetchSkeyAndLoad(errorResponseListener.tokenValidMinutes);
    }
}
