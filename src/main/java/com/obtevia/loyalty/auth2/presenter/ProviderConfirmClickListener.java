/*
 * Dialog button handler that returns the provider held by ProviderConfirmHolder to whoever started
 * the activity. It sets RESULT_OK with the provider under AUTHENTICATION_PROVIDER and
 * ARG_ACTION_TYPE 2, then finishes the activity.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public final class ProviderConfirmClickListener implements DialogInterface.OnClickListener {

    public final ProviderConfirmHolder outer;

    public ProviderConfirmClickListener(ProviderConfirmHolder outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent data = new Intent();
        data.putExtra("AUTHENTICATION_PROVIDER", outer.provider);
        data.putExtra("ARG_ACTION_TYPE", 2);
        outer.activity.setResult(Activity.RESULT_OK, data);
        outer.activity.finish();
    }
}
