/*
 * Positive handler of the email permission dialog: it passes the activity, reached through
 * FacebookMeCallback's owner, and a one-item list holding "email" to z_2.c().g().
 */
package com.obtevia.loyalty.auth2.presenter.box;

import android.content.DialogInterface;

import i5.z_2;

import java.util.Arrays;

public final class RequestEmailPermissionListener implements DialogInterface.OnClickListener
{
    public final FacebookMeCallback owner;

    public RequestEmailPermissionListener(FacebookMeCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        z_2.c().g(owner.owner.activity, Arrays.asList("email"));
    }
}
