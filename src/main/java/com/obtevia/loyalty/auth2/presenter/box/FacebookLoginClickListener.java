/*
 * Handles clicks on the custom Facebook button. When a_2.a() returns null, it forwards
 * FACEBOOK_PROVIDER to the fragment's listener if one is attached. Otherwise it asks whether to
 * log out, in a dialog that can only be left through a button. Confirming hands over to
 * FacebookLogoutDialogListener, which uses the stored button to relabel it.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import auth.AuthResultParser;
import com.obtevia.llaollao.R;
import app.listeners.a_2;
import app.listeners.h0_2;

public final class FacebookLoginClickListener implements View.OnClickListener
{
    public final AuthProviderSelectionFragment fragment;
    public final Button button;

    @Override
    public void onClick(View v)
    {
        // prompt login when no access token is active, otherwise offer to log out
        if( a_2.a() == null )
        {
            if( fragment.listener != null ) fragment.listener.onProviderSelected(AuthResultParser.LoginProvider.FACEBOOK_PROVIDER);
        }
        else
        {
            String title;
            // The title names h0_2.a().e when h0_2.a() is non-null and falls back to a generic
            // question otherwise.
            if( h0_2.a() != null )
            {
                title = String.format("Log out of Facebook as: %s", h0_2.a().e);
            }
            else
            {
                title = "Log out of currently active Facebook account ?";
            }

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.context);
            dialogBuilder.setMessage(title)
                    .setCancelable(false)
                    .setPositiveButton(fragment.getString(R.string.general_confirm), new FacebookLogoutDialogListener(this))
                    .setNegativeButton(fragment.getString(R.string.general_cancel), null)
                    .show();
        }
    }

    public FacebookLoginClickListener(AuthProviderSelectionFragment fragment, Button button)
    {
        this.fragment = fragment;
        this.button = button;
    }
}
