/*
 * Dialog click handler making the same z_2.c().h() call that LoyaltyAuthActivity's Facebook
 * callback makes.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.content.DialogInterface;

import i5.z_2;

public final class LogoutClickListener implements DialogInterface.OnClickListener{

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        z_2.c().h();
    }
}
