/*
 * Handles a successful password change. The progress dialog is dismissed, and a b_2.a_2 builder on
 * the activity receives the success text and the continue label together with a
 * FinishActivityListener. That listener closes ChangePasswordActivity when its onClick runs.
 */
package app.ui.listeners;

import android.app.ProgressDialog;

import com.obtevia.llaollao.R;
import com.obtevia.llaollao.activity.ChangePasswordActivity;

import com.android.volley.Response;

public final class ChangePasswordSuccessListener implements Response.Listener<Void> {
    public final ChangePasswordActivity activity;
    public final ProgressDialog progressDialog;

    public ChangePasswordSuccessListener(ChangePasswordActivity changePasswordActivity, ProgressDialog progressDialog) {
        this.activity = changePasswordActivity;
        this.progressDialog = progressDialog;
    }

    @Override // i3.q_2.b_2
    public final void onResponse(Void response) {
        this.progressDialog.dismiss();
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(this.activity);
        builder.a.m = false;
        builder.a.f = this.activity.getString(R.string.account_password_change_success);
        // Passing this listener rather than the activity works because FinishActivityListener
        // reaches the activity through this object's activity field.
        builder.h(this.activity.getString(R.string.general_continue), new FinishActivityListener(this));
        builder.j();
    }
}
