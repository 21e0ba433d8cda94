/*
 * Handles a failed customer validation started by onUsernameNotFound. It dismisses the activity's
 * progress dialog, chooses an error message, and shows a dialog whose retry button re-runs
 * validation through RetryClickListener for the same username. The message is the generic Volley
 * text unless a 401 body parses as ErrorBody, in which case the body's message is used, or
 * volley_error_400_default when the body has none.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import androidx.appcompat.app.AlertDialog;

import app.network.ErrorBody;
import app.network.VolleyUtils;
import com.google.gson.Gson;
import com.obtevia.llaollao.R;

import com.android.volley.VolleyError;

import java.lang.reflect.Type;

public final class RetryErrorListener implements com.android.volley.Response.ErrorListener {
    public final LoyaltyBoxAuthActivity activity;
    public final String username;

    public RetryErrorListener(final LoyaltyBoxAuthActivity activity, final String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public final void onErrorResponse(VolleyError networkError) {
        this.activity.progressDialog.dismiss();
        String error = VolleyUtils.getErrorMessage(networkError);
        if (networkError.networkResponse != null && networkError.networkResponse.statusCode == 401) {
            Type type = new RetryErrorTypeToken().getType();
            ErrorBody errorBody = null;

            try {
                // If the body is not valid JSON, the exception is swallowed and errorBody stays
                // null, so the generic message is kept.
                errorBody = new Gson().fromJson(new String(networkError.networkResponse.data), type);
            } catch (Exception ignored) {
            }

            if (errorBody != null) {
                error = errorBody.getErrorMessage() != null ? errorBody.getErrorMessage() : activity.getString(R.string.volley_error_400_default);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AuthAlertDialogStyle);
        builder.a.f = error;
        builder.a.m = true;
        builder.g(R.string.general_retry, new RetryClickListener(this));
        builder.e(R.string.general_cancel, null);
        builder.j();
    }
}
