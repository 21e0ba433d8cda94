/*
 * Dialog handler for AuthActivityProviderRetry that sets RESULT_OK with the owner's provider under
 * AUTHENTICATION_PROVIDER and ARG_ACTION_TYPE 2, then finishes its activity, exactly as
 * ProviderConfirmListener does for its own owner.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public final class ProviderReturnListener implements DialogInterface.OnClickListener
{
    public final AuthActivityProviderRetry owner;

    public ProviderReturnListener(AuthActivityProviderRetry owner)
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
