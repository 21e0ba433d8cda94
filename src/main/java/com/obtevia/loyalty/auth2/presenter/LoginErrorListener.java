/*
 * Handles a failed login issued by AuthResponseListener after validation found a registered
 * account. It takes the same steps as EmailCheckErrorListener: it dismisses the progress dialog
 * stored on the activity and makes the z_2 and k4.a_2 calls. It then shows a dialog with the
 * VolleyUtils error message and a cancel button.
 */
package com.obtevia.loyalty.auth2.presenter;

import com.obtevia.llaollao.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import i5.z_2;
import app.network.VolleyUtils;

public final class LoginErrorListener implements Response.ErrorListener {

    public final AuthResponseListener parent;

    public LoginErrorListener(AuthResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError apiError) {
        parent.emailFetchListener.outer.activity.progressDialog.dismiss();
        z_2.c().h();
        if (k4.a_2.a() != null)
            k4.a_2.d();

        String message = VolleyUtils.getErrorMessage(apiError);
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(parent.emailFetchListener.outer.activity,
                R.style.AuthAlertDialogStyle);
        builder.a.f = message;
        builder.a.m = true;
        builder.e(R.string.general_cancel, null);
        builder.j();
    }
}
