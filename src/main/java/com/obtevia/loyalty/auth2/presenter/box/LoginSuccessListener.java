/*
 * Completes a Facebook sign-in once the login call answers, dismissing the shared progress dialog
 * before any branch. A verified session publishes a login event and builds a CurrentUser whose
 * name is the Facebook email. It returns that user to the caller with RESULT_OK and
 * ARG_ACTION_TYPE 1 and closes the activity. An unverified session shows a dialog whose only
 * button closes the activity through ExitActivityListener.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import account.AuthSession;
import app.session.CurrentUser;
import app.session.EventBus;
import com.obtevia.llaollao.R;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public final class LoginSuccessListener implements Response.Listener
{
    public final AccountCheckResponseListener owner;

    @Override
    public void onResponse(Object o)
    {
        AuthSession response = (AuthSession) o;
        owner.owner.owner.activity.dialog.dismiss();

        // A null session does nothing beyond closing the progress dialog.
        if( response != null )
        {
            if( response.isVerified() )
            {
                // The event map carries the provider and the Facebook email under fixed keys for
                // EventBus listeners.
                Map<String, Object> eventTrackerData = new HashMap<String, Object>();
                eventTrackerData.put("loyaltyLegacy:authentication:authenticationAttribute:authMethod", owner.owner.owner.activity.provider);
                eventTrackerData.put("loyaltyLegacy:authentication:authenticationAttribute:facebookEmail", owner.owner.owner.activity.facebookEmail);
                EventBus.notifyListeners("loyaltyLegacy:authentication:login:login", eventTrackerData);

                CurrentUser currentUser = new CurrentUser(response.getUid(),
                        owner.owner.owner.activity.facebookEmail,
                        response.isVerified(),
                        response.getLastLoginDateTime(),
                        response.getToken(),
                        response.getTokenSource(),
                        response.getExpiredOn());
                // update result intent
                Intent resultIntent = new Intent();
                resultIntent.putExtra("CURRENT_USER", currentUser);
                // Action type 1 is sent only from this login path; the provider listeners send 2.
                resultIntent.putExtra("ARG_ACTION_TYPE", 1);
                owner.owner.owner.activity.setResult(Activity.RESULT_OK, resultIntent);
                owner.owner.owner.activity.finish();
            }
            else
            {
                // setCancelable(false) leaves Close as the only way out, and Close finishes
                // without a result.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(owner.owner.owner.activity);
                dialogBuilder.setMessage("Account is not verified. Kindly contact our support for further info")
                        .setCancelable(false)
                        .setPositiveButton(owner.owner.owner.activity.getString(R.string.general_close), new ExitActivityListener(this))
                        .show();
            }
        }
    }

    public LoginSuccessListener(AccountCheckResponseListener owner)
    {
        this.owner = owner;
    }
}
