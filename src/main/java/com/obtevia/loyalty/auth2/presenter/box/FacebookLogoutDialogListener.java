/*
 * Confirm handler for the Facebook logout dialog: it calls z_2.c().h() and then resets the shared
 * button's label to the Facebook provider string, taken from the fragment.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import android.content.DialogInterface;

import com.obtevia.llaollao.R;

import i5.z_2;

public final class FacebookLogoutDialogListener implements DialogInterface.OnClickListener
{
    public final FacebookLoginClickListener clickListener;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        z_2.c().h();
        this.clickListener.button.setText(clickListener.fragment.getString(R.string.auth_provider_facebook));
    }

    public FacebookLogoutDialogListener(FacebookLoginClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
}
