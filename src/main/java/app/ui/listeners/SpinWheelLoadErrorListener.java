/*
 * Handles a failed load of the spin campaign. It sets the activity's canSpin to false, dismisses
 * the progress dialog, and passes the error text with the dismiss label to a b_2.a_2 builder.
 */
package app.ui.listeners;

import android.app.ProgressDialog;

import com.obtevia.llaollao.R;
import com.obtevia.llaollao.activity.SpinWheelActivity;

import app.network.VolleyUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SpinWheelLoadErrorListener implements Response.ErrorListener {
    public final SpinWheelActivity activity;
    public final ProgressDialog progressDialog;

    public SpinWheelLoadErrorListener(SpinWheelActivity spinWheelActivity, ProgressDialog progressDialog) {
        this.activity = spinWheelActivity;
        this.progressDialog = progressDialog;
    }

    @Override // i3.q_2.a_2
    public final void onErrorResponse(VolleyError error) {
        // Set before the dialog work, so the flag is already false by the time the error is shown.
        this.activity.canSpin = false;
        this.progressDialog.dismiss();
        String errorMessage = VolleyUtils.getErrorMessage(error);
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(this.activity);
        builder.a.f = errorMessage;
        builder.a.m = false;
        builder.h(this.activity.getString(R.string.general_dismiss), null);
        builder.j();
    }
}
