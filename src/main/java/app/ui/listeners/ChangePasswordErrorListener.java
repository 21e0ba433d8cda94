/*
 * Handles a failed password-change request from Volley. It dismisses the progress dialog, turns
 * the VolleyError into text with VolleyUtils.getErrorMessage, and passes that text and the dismiss
 * label to a b_2.a_2 builder created on the activity.
 */
package app.ui.listeners;

import android.app.ProgressDialog;

import com.obtevia.llaollao.R;
import com.obtevia.llaollao.activity.ChangePasswordActivity;

import app.network.VolleyUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ChangePasswordErrorListener implements Response.ErrorListener {
    public final ChangePasswordActivity activity;
    public final ProgressDialog progressDialog;

    public ChangePasswordErrorListener(ChangePasswordActivity changePasswordActivity, ProgressDialog progressDialog) {
        this.activity = changePasswordActivity;
        this.progressDialog = progressDialog;
    }

    @Override // i3.q_2.a_2
    public final void onErrorResponse(VolleyError error) {
        // Dismissed before anything else, so the progress dialog does not stay up behind the error
        // text.
        this.progressDialog.dismiss();
        String errorMessage = VolleyUtils.getErrorMessage(error);
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(this.activity);
        builder.a.m = false;
        builder.a.f = errorMessage;
        builder.h(this.activity.getString(R.string.general_dismiss), null);
        builder.j();
    }
}
