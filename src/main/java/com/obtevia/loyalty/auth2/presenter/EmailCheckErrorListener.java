/*
 * Handles a failed email validation started by EmailFetchListener. It dismisses the progress
 * dialog stored on the activity and makes the same z_2 and k4.a_2 calls that LoginErrorListener
 * makes. It then shows a dialog whose body is the message VolleyUtils extracts from the error,
 * with a cancel button that has no listener.
 */
package com.obtevia.loyalty.auth2.presenter;

import com.obtevia.llaollao.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import i5.z_2;
import app.network.VolleyUtils;

public final class EmailCheckErrorListener implements Response.ErrorListener {

    public final EmailFetchListener outer;

    public EmailCheckErrorListener(EmailFetchListener outer) {
        this.outer = outer;
    }

    @Override
    public void onErrorResponse(VolleyError apiError) {
        outer.outer.activity.progressDialog.dismiss();
        z_2.c().h();
        if (k4.a_2.a() != null)
            k4.a_2.d();

        String message = VolleyUtils.getErrorMessage(apiError);
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(outer.outer.activity,
                R.style.AuthAlertDialogStyle);
        builder.a.f = message;
        builder.a.m = true;
        builder.e(R.string.general_cancel, null);
        builder.j();
    }
}
