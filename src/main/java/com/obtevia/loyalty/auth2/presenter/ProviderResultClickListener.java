/*
 * Dialog button handler with the same effect as ProviderConfirmClickListener, but it reads the
 * provider and activity from a ProviderResultHolder. It returns RESULT_OK with the provider under
 * AUTHENTICATION_PROVIDER and action type 2, then finishes.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public final class ProviderResultClickListener implements DialogInterface.OnClickListener {

    public final ProviderResultHolder outer;

    public ProviderResultClickListener(ProviderResultHolder outer) {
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
