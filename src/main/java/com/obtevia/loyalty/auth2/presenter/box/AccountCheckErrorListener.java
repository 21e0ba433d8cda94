/*
 * Handles a failed account check for a Facebook sign-in. It hides the shared progress dialog on
 * the activity and calls z_2.c().h(), plus a_2.d() when a_2.a() returns non-null. It then shows
 * the Volley error text in a cancelable dialog whose only button just closes it.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import androidx.appcompat.app.AlertDialog;

import app.network.VolleyUtils;
import com.obtevia.llaollao.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import i5.z_2;
import app.listeners.a_2;

public final class AccountCheckErrorListener implements Response.ErrorListener
{
    public final FacebookMeCallback owner;

    @Override
    public void onErrorResponse(VolleyError error)
    {
        owner.owner.activity.dialog.dismiss();
        z_2.c().h();
        if( a_2.a() != null ) a_2.d();

        String errorMessage = VolleyUtils.getErrorMessage(error);
        AlertDialog.Builder errorDialogBuilder = new AlertDialog.Builder(owner.owner.activity, R.style.AuthAlertDialogStyle);
        errorDialogBuilder.setMessage(errorMessage)
                .setCancelable(true)
                .setNegativeButton(R.string.general_cancel, null)
                .show();
    }

    public AccountCheckErrorListener(FacebookMeCallback owner)
    {
        this.owner = owner;
    }
}
