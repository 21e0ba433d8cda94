/*
 * Confirm handler that returns the owner's provider to the caller under AUTHENTICATION_PROVIDER,
 * with ARG_ACTION_TYPE 2 and RESULT_OK, then finishes the owner's activity. ProviderReturnListener
 * does the same for AuthActivityProviderRetry.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public final class ProviderConfirmListener implements DialogInterface.OnClickListener
{
    public final AuthActivityProviderConfirm owner;

    public ProviderConfirmListener(AuthActivityProviderConfirm owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("AUTHENTICATION_PROVIDER", owner.provider);
        resultIntent.putExtra("ARG_ACTION_TYPE", 2);
        owner.activity.setResult(Activity.RESULT_OK, resultIntent);
        owner.activity.finish();
    }
}
