package app.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.m_2;

import net.ApiCallbacks;
import net.CacheStore;
import net.NetworkResponse;
import net.PasswordResetListener;
import net.RetryConfig;

import netkit.BaseRequest;
import netkit.HeaderParser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A request that sends its body as JSON and parses the response with Gson.
 */
public final class GsonRequest<T> extends BaseRequest<T> {

    public final Gson gson = new Gson();
    public final Type responseType;
    public final Map<String, String> headers;
    public final ApiCallbacks.ResponseListener<T> listener;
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
    public GsonRequest(int method, String url, Type responseType, Object requestData, ApiCallbacks.ResponseListener<T> listener, ApiCallbacks.ErrorListener errorListener, Map<String, String> headers) {
        // requestData is serialised with a fresh Gson; a null requestData becomes the text "null".
        this(method, url, headers, new Gson().toJson(requestData), responseType, listener, errorListener, false);
    }

    public GsonRequest(String url, Object requestData, ApiCallbacks.ResponseListener<T> listener, ApiCallbacks.ErrorListener errorListener, Map<String, String> headers) {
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
    public GsonRequest(int method, String url, Map<String, String> headers, String requestBody, Type responseType, ApiCallbacks.ResponseListener<T> listener, ApiCallbacks.ErrorListener errorListener, boolean bodyless) {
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
            this.setRetryPolicy(new RetryConfig(
                    defaultTimeout,
                    maxRetries,
                    defaultBackoffMult));
        } else {
            this.setRetryPolicy(new RetryConfig(
                    40000,
                    0,
                    0));
        }
    }

    @Override
    public Map<String, String> getHeaders() {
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
    public ApiCallbacks<T> parseNetworkResponse(NetworkResponse response) {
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

            CacheStore.Entry cacheEntry = HeaderParser.parseCacheHeaders(response);

            // Success with a null payload, so the listener receives null.
            return new ApiCallbacks<>(null, cacheEntry);
        }

        try {
            // Charset comes from the response headers, ISO-8859-1 when none is given.
            String json = new String(
                    response.data,
                    HeaderParser.parseCharset(response.headers, "ISO-8859-1"));

            T parsed = gson.fromJson(json, responseType);
            CacheStore.Entry cacheEntry = HeaderParser.parseCacheHeaders(response);

            return new ApiCallbacks<>(parsed, cacheEntry);
        } catch (UnsupportedEncodingException e) {
            PasswordResetListener error = new PasswordResetListener(e);
            return new ApiCallbacks<>(error);
        }
        catch(m_2 ex) {
            PasswordResetListener error = new PasswordResetListener(ex);
            return new ApiCallbacks<>(error);
        }
    }
}
