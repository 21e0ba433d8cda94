/*
 * Retry button of the dialog shown when the session key response is null: calls fetchSkeyAndLoad
 * again with the token validity it was built with.
 */
package com.obtevia.loyalty.liveorder;

import android.content.DialogInterface;

public final class ResponseRetryClickListener implements DialogInterface.OnClickListener {
    private final LiveOrderWebViewActivity activity;
    private final int tokenValidMinutes;


    public ResponseRetryClickListener(final LiveOrderWebViewActivity activity, final int tokenValidMinutes) {
        this.activity = activity;
        this.tokenValidMinutes = tokenValidMinutes;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        activity.fetchSkeyAndLoad(tokenValidMinutes);
    }
}
