/*
 * Unwraps a parsed VersionResponse and passes its android VersionInfo to the success listener. A
 * null response or a missing android part goes to the error listener as a ContractException. When
 * either listener is null that case is dropped silently, and a null success listener drops every
 * response.
 */
package app.versioning;

import app.network.ContractException;

import com.android.volley.Response;

public final class ParsedResponseListener implements Response.Listener<VersionResponse> {
    public final Response.Listener<VersionInfo> successListener;
    public final Response.ErrorListener errorListener;

    public ParsedResponseListener(Response.Listener<VersionInfo> successListener, Response.ErrorListener errorListener) {
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    @Override
    public final void onResponse(VersionResponse response) {
        if (successListener != null && response != null && response.getAndroid() != null) {
            successListener.onResponse(response.getAndroid());
        } else if (successListener != null && errorListener != null) {
            errorListener.onErrorResponse(new ContractException());
        }
    }
}
