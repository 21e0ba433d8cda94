// Stand-in for the payment SDK's request class, which is not among the SDK sources in the tree:
// BraveDexActivity builds it with the /payment/pay URL and the JSON body and queues it on Volley.
// It is a plain Volley JSON POST; the payment request it is handed is not sent beyond that body.
package com.bravedex.android.sdk;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

final class PaymentHttpRequest extends JsonObjectRequest {

    PaymentHttpRequest(String url, JSONObject body, Response.Listener<JSONObject> listener,
                       Response.ErrorListener errorListener, Object paymentRequest) {
        super(Request.Method.POST, url, body, listener, errorListener);
    }
}
