package com.obtevia.loyalty.auth2.presenter;

import com.obtevia.llaollao.R;

import i3.q_2;
import i3.v_2;
import i5.z_2;
import app.network.VolleyUtils;

/**
 * Error path for the login call started by AuthResponseListener. It matches
 * EmailCheckErrorListener.
 */
public final class LoginErrorListener implements q_2.a_2 {

    public final AuthResponseListener parent;

    public LoginErrorListener(AuthResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(v_2 apiError) {
        // The spinner is closed first so it does not stay open once the request has failed.
        parent.emailFetchListener.outer.activity.progressDialog.dismiss();
        z_2.c().h();
        // k4.a_2.d() runs only when k4.a_2.a() is non-null.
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
