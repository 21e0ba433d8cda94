/*
 * Receives the JSON object for a Facebook sign-in through a(JSONObject) and starts the account
 * check. With an email, it shows a progress dialog, stores the email and token on the activity and
 * calls AccountApi.validate. The AccountCheckResponseListener and AccountCheckErrorListener it
 * passes carry this object so they can reach the activity. Without an email, it asks the user to
 * grant the email permission instead.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.obtevia.llaollao.R;

import account.Credentials;
import account.LoginRequest;
import accountapi.AccountApi;
import app.format.DialogUtils;
import app.session.AppConfig;
import i5.b0_2;
import i5.z_2;
import app.listeners.a0;

import org.json.JSONObject;

public final class FacebookMeCallback implements a0.d_2
{
    public final AuthActivityLoginHandler owner;
    public final b0_2 loginResult;

    @Override
    public void a(JSONObject object)
    {
        // A null object calls z_2.c().h() and stops, showing nothing to the user.
        if( object == null )
        {
            Log.e(LoyaltyBoxAuthActivity.TAG, "GraphRequest return null JSONObject upon onCompleted()");
            z_2.c().h();
            return;
        }

        owner.activity.facebookEmail = object.optString("email");
        // optString yields an empty string when the key is absent, so both a missing and a blank
        // email land here.
        if( TextUtils.isEmpty(owner.activity.facebookEmail) )
        {
            AlertDialog.Builder errorDialogBuilder = new AlertDialog.Builder(owner.activity, R.style.AuthAlertDialogStyle);
            errorDialogBuilder.setTitle("Permission needed")
                    .setMessage("This app requires permission to access email address to register new account. Please grant permission in order to proceed")
                    .setCancelable(false)
                    .setNegativeButton(R.string.general_cancel, new PermissionDialogCancelListener())
                    .setPositiveButton("Enable Permission", new RequestEmailPermissionListener(this))
                    .show();
        }
        else
        {
            LoyaltyBoxAuthActivity activity = owner.activity;
            // The dialog must be stored on activity.dialog before validate runs, because the
            // downstream listeners dismiss it through that field.
            activity.dialog = DialogUtils.createProgressDialog(activity, activity.getString(R.string.general_pleaseWait));
            owner.activity.dialog.show();

            owner.activity.facebookToken = loginResult.a.e;
            Log.d(LoyaltyBoxAuthActivity.TAG, "LoginResult received");

            // check the account with the Facebook credentials
            final LoginRequest request = new LoginRequest(new Credentials(owner.activity.facebookToken, owner.activity.facebookEmail), null);
            AccountApi.validate(owner.activity, AppConfig.loadConfig(owner.activity), request, new AccountCheckResponseListener(this, request), new AccountCheckErrorListener(this), this);
        }
    }

    public FacebookMeCallback(AuthActivityLoginHandler owner, b0_2 loginResult)
    {
        this.owner = owner;
        this.loginResult = loginResult;
    }
}
