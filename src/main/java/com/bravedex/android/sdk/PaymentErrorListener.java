/*
 * Turns Volley request failures into messages and passes each one to
 * PaymentErrorHandler.showError. Connection, timeout and parse failures are matched by error type
 * first. Otherwise the HTTP status and an optional "warning" field in a JSON body pick the
 * message. The stored callback must be a PaymentErrorHandler, because every branch casts to it.
 */
package com.bravedex.android.sdk;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.ParseError;

import org.json.JSONException;
import org.json.JSONObject;

import v1.PaymentException;

public final class PaymentErrorListener implements Response.ErrorListener {
    public final BraveDexApi.Callback callback;


    public PaymentErrorListener(BraveDexApi.Callback callback) {
        this.callback = callback;
    }


    @Override
    public final void onErrorResponse(VolleyError error) {
        // These types are matched first, so their specific message wins over the status-code
        // handling below.
        if (error instanceof NoConnectionError) {
            String msg = "Network error. Please check your network connection and try again." + (TextUtils.isEmpty(null) ? "" : "(" + (String) null + ")");
            ((PaymentErrorHandler) callback).showError(new PaymentException(msg));
            return;
        }

        if (error instanceof TimeoutError) {
            String msg = "Connection timeout" + (TextUtils.isEmpty(null) ? "" : "(" + (String) null + ")");
            ((PaymentErrorHandler) callback).showError(new PaymentException(msg));
            return;
        }

        if (error instanceof ParseError) {
            String msg = "Parsing error" + (TextUtils.isEmpty(null) ? "" : "(" + (String) null + ")");
            ((PaymentErrorHandler) callback).showError(new PaymentException(msg));
            return;
        }

        // Without a response there is no status or body to inspect, so the generic message is
        // shown.
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse == null) {
            String msg = "An error occurred" + (TextUtils.isEmpty(null) ? "" : "(" + (String) null + ")");
            ((PaymentErrorHandler) callback).showError(new PaymentException(msg));
            return;
        }

        int statusCode = networkResponse.statusCode;
        String message = null;
        // optString returns an empty string when "warning" is missing, and a non-JSON body leaves
        // message null; the 400 branch treats both as empty.
        if (networkResponse.data != null) {
            try {
                message = new JSONObject(new String(error.networkResponse.data)).optString("warning");
            } catch (JSONException e) {
                // not a JSON body, no warning message
            }
        }

        // A 500 gets its own message, and every status other than 400 and 500 shows the generic
        // one.
        switch (statusCode) {
            case 500: {
                String msg = "Internal server error" + (TextUtils.isEmpty(null) ? "" : "(" + (String) null + ")");
                ((PaymentErrorHandler) callback).showError(new PaymentException(msg));
                break;
            }
            // Only a 400 shows the server's warning. A body of {"warning":"Invalid hash"} displays
            // Invalid hash, while a 400 without a warning falls back to the generic text.
            case 400: {
                if (TextUtils.isEmpty(message)) {
                    String msg = "An error occurred" + (TextUtils.isEmpty(null) ? "" : "(" + (String) null + ")");
                    ((PaymentErrorHandler) callback).showError(new PaymentException(msg));
                } else {
                    ((PaymentErrorHandler) callback).showError(new PaymentException(message));
                }
                break;
            }
            default: {
                String msg = "An error occurred" + (TextUtils.isEmpty(null) ? "" : "(" + (String) null + ")");
                ((PaymentErrorHandler) callback).showError(new PaymentException(msg));
                break;
            }
        }
    }


}
