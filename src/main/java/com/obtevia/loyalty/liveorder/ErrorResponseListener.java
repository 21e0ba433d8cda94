/*
 * Handles a failed session key request from LiveOrderWebViewActivity.fetchSkeyAndLoad. It closes
 * that call's progress dialog and shows a dialog whose retry button asks for a new key with the
 * same token validity. It then loads the page's bare URL into the web view.
 */
package com.obtevia.loyalty.liveorder;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import app.network.VolleyUtils;

import com.obtevia.llaollao.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorResponseListener implements Response.ErrorListener {

    public final LiveOrderWebViewActivity activity;
    public final ProgressDialog progressDialog;
    /**
     * The validity given to the failed request, which the retry passes back to fetchSkeyAndLoad.
     */
    public final int tokenValidMinutes;

    public ErrorResponseListener(final LiveOrderWebViewActivity activity, final ProgressDialog progressDialog, final int tokenValidMinutes) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.tokenValidMinutes = tokenValidMinutes;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        // The dialog was opened by fetchSkeyAndLoad for this same request, so it must be closed
        // here or it stays on screen.
        progressDialog.dismiss();

        final String errorMessage = VolleyUtils.getErrorMessage(error);
        // setCancelable is called twice and the later true wins, so back or a touch outside can
        // close the dialog; the cancel button only dismisses it.
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(errorMessage)
                .setPositiveButton(activity.getString(R.string.general_retry), new ErrorRetryClickListener(this))
                .setNegativeButton(activity.getString(R.string.general_cancel), null)
                .setCancelable(true)
                .show();

        // Loads urlToLoad as given, without the session key and redirect parameter that
        // fetchSkeyAndLoad appends.
        if (activity.webView != null) {
            activity.webView.loadUrl(activity.urlToLoad);
        }
    }
}
