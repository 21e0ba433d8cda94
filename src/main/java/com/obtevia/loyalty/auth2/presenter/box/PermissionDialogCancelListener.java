/*
 * Cancel handler for the email permission dialog; it only calls z_2.c().h().
 */
package com.obtevia.loyalty.auth2.presenter.box;

import android.content.DialogInterface;

import i5.z_2;

public final class PermissionDialogCancelListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        z_2.c().h();
    }
}
