package app.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.android.volley.Response;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.DefaultRetryPolicy;

import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A request that sends its body as JSON and parses the response with Gson.
 */
public final class GsonRequest<T> extends JsonRequest<T> {

    public final Gson gson = new Gson();
    public final Type responseType;
    public final Map<String, String> headers;
    public final Response.Listener<T> listener;
    public final String idempotencyKey = null;

    /**
     * Set to false to leave DefaultHeaders out of getHeaders.
     */
    public boolean addDefaultHeaders = true;
    /**
     * When true, the body is never parsed; only the status decides success.
     */
    public boolean bodyless;

    /**
     * Assigned by ApiRequestQueue.add; stays null for requests queued elsewhere, and then no
     * interceptor runs.
     */
    public List<ResponseInterceptor> interceptors;

    /**
     * Creates a new request with the given method.
     *
     * @param method        the request method to use
     * @param url           the URL to fetch the JSON at
     * @param responseType  {@link Type} equivalent to be use for type matching.
     * @param requestData   request data to send to API.
     * @param listener      Listener to receive the JSON response
     * @param errorListener Error listener
     * @param headers       Map of request headers
     */
    public GsonRequest(int method, String url, Type responseType, Object requestData, Response.Listener<T> listener, Response.ErrorListener errorListener, Map<String, String> headers) {
        // requestData is serialised with a fresh Gson; a null requestData becomes the text "null".
        this(method, url, headers, new Gson().toJson(requestData), responseType, listener, errorListener, false);
    }

    public GsonRequest(String url, Object requestData, Response.Listener<T> listener, Response.ErrorListener errorListener, Map<String, String> headers) {
        // Method code 1, no response type and bodyless, so only a 2xx status is checked.
        this(1, url, headers, new Gson().toJson(requestData), null, listener, errorListener, true);
    }

    /**
     * Creates a new request with the given method.
     *
     * @param method        the request method to use
     * @param url           the URL to fetch the JSON at
     * @param headers       Map of request headers
     * @param requestBody   Request body
     * @param responseType  {@link Type} equivalent to be use for type matching.
     *
     * @param listener      Listener to receive the JSON response
     * @param errorListener Error listener
     * @param bodyless      whether the response body is ignored and only the status code is checked
     */
    public GsonRequest(int method, String url, Map<String, String> headers, String requestBody, Type responseType, Response.Listener<T> listener, Response.ErrorListener errorListener, boolean bodyless) {
        super(method, url, requestBody, listener, errorListener);

        this.responseType = responseType;
        this.headers = headers;
        this.listener = listener;
        this.bodyless = bodyless;

        if ((method != 1 && method != 2) || TextUtils.isEmpty(idempotencyKey)) {
            // 40000 ms timeout with zero retries and no backoff, so a timed-out call fails once
            // instead of being resent.
            int defaultTimeout = 40000;
            int maxRetries = 0;
            float defaultBackoffMult = 0f;
            this.setRetryPolicy(new DefaultRetryPolicy(
                    defaultTimeout,
                    maxRetries,
                    defaultBackoffMult));
        } else {
            this.setRetryPolicy(new DefaultRetryPolicy(
                    40000,
                    0,
                    0));
        }
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        // Merge order sets precedence: defaults, then base-class headers, then per-request
        // headers; a later put overwrites the same key.
        Map<String, String> headers = new HashMap<>();

        if (addDefaultHeaders) {
            // Copied into a fresh map per call, so the cached default map is not altered here.
            headers.putAll(DefaultHeaders.getDefaultHeaders());
        }

        headers.putAll(super.getHeaders());

        if (this.headers != null) {
            headers.putAll(this.headers);
        }

        if (getMethod() == 1 && !TextUtils.isEmpty(idempotencyKey)) {
            headers.put("idempotency_key", idempotencyKey);
        }

        return headers;
    }

    @Override
    public void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        if (interceptors != null) {
            // Interceptors see the raw response for every status, before any parsing.
            for (ResponseInterceptor interceptor : interceptors) {
                interceptor.intercept(response);
            }
        }

        if (bodyless) {
            // 200 through 299 inclusive pass; 199 or 300 yield null.
            if (response.statusCode < 200 || response.statusCode > 299) {
                return null;
            }

            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);

            // Success with a null payload, so the listener receives null.
            return Response.success(null, cacheEntry);
        }

        try {
            // Charset comes from the response headers, ISO-8859-1 when none is given.
            String json = new String(
                    response.data,
                    HttpHeaderParser.parseCharset(response.headers, "ISO-8859-1"));

            T parsed = gson.fromJson(json, responseType);
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);

            return Response.success(parsed, cacheEntry);
        } catch (UnsupportedEncodingException e) {
            ParseError error = new ParseError(e);
            return Response.error(error);
        }
        catch(JsonSyntaxException ex) {
            ParseError error = new ParseError(ex);
            return Response.error(error);
        }
    }
}
