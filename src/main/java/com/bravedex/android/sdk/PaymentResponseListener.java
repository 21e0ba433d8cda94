/*
 * Handles a successful HTTP reply by expecting a JSON object whose "data" object holds a non-empty
 * "callbackUrl", the page that carries the payment. A missing response, data object or URL is
 * reported through PaymentErrorHandler.showError with the invalid-response message. Otherwise the
 * activity's WebView loads that page and the payment layout replaces the loader.
 */
package com.bravedex.android.sdk;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

import payment.PaymentChromeClient;

import v1.PaymentException;

public final class PaymentResponseListener implements Response.Listener {
    public final BraveDexApi.Callback callback;


    public PaymentResponseListener(BraveDexApi.Callback callback) {
        this.callback = callback;
    }


    @Override
    public final void onResponse(Object o) {
        JSONObject response = (JSONObject) o;
        if (response == null) {
            String msg = "An error occurred. Invalid server response." + (!TextUtils.isEmpty(null) ? "(null)" : "");
            ((PaymentErrorHandler) callback).showError(new PaymentException(msg));
            return;
        }

        JSONObject result = response.optJSONObject("data");
        if (result == null) {
            String msg = "An error occurred. Invalid server response." + (!TextUtils.isEmpty(null) ? "(null)" : "");
            ((PaymentErrorHandler) callback).showError(new PaymentException(msg));
            return;
        }

        // optString yields an empty string for a missing key, so an absent URL and a blank one
        // both take the error path.
        String paymentUrl = result.optString("callbackUrl");
        if (TextUtils.isEmpty(paymentUrl)) {
            String msg = "An error occurred. Invalid server response." + (!TextUtils.isEmpty(null) ? "(null)" : "");
            ((PaymentErrorHandler) callback).showError(new PaymentException(msg));
        } else {
            PaymentErrorHandler handler = (PaymentErrorHandler) callback;

            BraveDexActivity activity = handler.activity;
            String redirectUrl = handler.request.redirectUrl;

            // The chrome client gets the request's redirectUrl, which is separate from the
            // callbackUrl being loaded, and it is set before loadUrl so it covers that load.
            activity.webView.setWebChromeClient(new PaymentChromeClient(activity, redirectUrl));
            activity.webView.loadUrl(paymentUrl);
            activity.loaderView.hide();
            activity.paymentLayout.setVisibility(View.VISIBLE);
            activity.errorLayout.setVisibility(View.GONE);
            // Resetting the error views leaves no stale message or Close action behind the payment
            // page.
            activity.errorMessage.setText(null);
            activity.errorAction.setVisibility(View.GONE);
            activity.errorAction.setOnClickListener(null);
        }
    }


}
