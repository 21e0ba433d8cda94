/*
 * Receives a JSON object carrying an email, stores it as the activity's lastName and uses it to
 * start email validation. With no email, it shows a permission dialog: Cancel runs
 * LogoutClickListener and Enable Permission runs EmailPermissionClickListener. With an email, it
 * shows a please-wait dialog and calls AccountApi.validate. The reply goes to AuthResponseListener
 * and errors go to EmailCheckErrorListener; both reach the activity through this object's outer
 * field.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.text.TextUtils;

import com.obtevia.llaollao.R;

import account.Credentials;
import account.LoginRequest;
import accountapi.AccountApi;
import app.format.DialogUtils;
import app.listeners.a0;
import app.session.AppConfig;

import org.json.JSONObject;

public final class EmailFetchListener implements a0.d_2 {

    public final ActivityHolder outer;

    public EmailFetchListener(ActivityHolder outer) {
        this.outer = outer;
    }

    @Override
    public void a(JSONObject object) {
        outer.activity.lastName = object.optString("email");
        // optString returns an empty string for a missing key, and isEmpty treats that and null
        // alike, so an absent email takes the permission branch.
        if (TextUtils.isEmpty(outer.activity.lastName)) {
            androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(outer.activity);
            builder.a.d = "Permission needed";
            builder.a.f =  "This app requires permission to access email address to register new account. Please grant permission in order to proceed";
            builder.a.m = false;
            builder.e(R.string.general_cancel, new LogoutClickListener());
            builder.h("Enable Permission", new EmailPermissionClickListener(this));
            builder.j();
        } else {
            // The dialog is stored on the activity rather than locally because the reply and error
            // listeners dismiss it from there.
            outer.activity.progressDialog = DialogUtils.createProgressDialog(outer.activity, outer.activity.getString(R.string.general_pleaseWait));
            outer.activity.progressDialog.show();
            outer.activity.firstName = k4.a_2.a().e;
            // The same request object is handed to AuthResponseListener so a registered account
            // can log in without rebuilding it.
            final LoginRequest request = new LoginRequest(new Credentials(outer.activity.firstName, outer.activity.lastName), null);
            AccountApi.validate(outer.activity,
                    AppConfig.loadConfig(outer.activity),
                    request,
                    new AuthResponseListener(this, request),
                    new EmailCheckErrorListener(this),
                    this);
        }
    }
}
