/*
 * Dialog button handler that finishes the auth activity, reached through four owner links from a
 * LoginSuccessListener, without setting a result.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import android.content.DialogInterface;

public final class ExitActivityListener implements DialogInterface.OnClickListener
{
    public final LoginSuccessListener owner;

    public ExitActivityListener(LoginSuccessListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.owner.owner.owner.activity.finish();
    }
}
