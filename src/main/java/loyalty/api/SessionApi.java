package loyalty.api;

import android.content.Context;
import android.net.Uri;

import app.loyalty2.AccessTokenRequest;
import app.loyalty2.SessionResponse;
import app.network.GsonRequest;
import app.telemetry.DeviceReport;
import http.ApiCallbacks.ErrorListener;
import http.ApiCallbacks.ResponseListener;

public final class SessionApi extends ApiUrlBuilder {
	public static void createSessionKey(Context context, DeviceReport device, AccessTokenRequest accessTokenRequest, ResponseListener successListener, ErrorListener errorListener, Object tag) {
		// The session key endpoint sits at the host root, without the versioned path
		String url = new Uri.Builder().scheme("https").authority("api.loyalty.example")
				.appendPath("SessionKey").build().toString();
		// Method 1 sends accessTokenRequest as the body, and the reply is parsed as one
		// SessionResponse. Device params are still attached like on the versioned endpoints.
		GsonRequest<SessionResponse> req = new GsonRequest<>(1 /* POST */
				, url, new SessionKeyType().type, accessTokenRequest, successListener, errorListener, device.toParams());
		androidx.activity.result.d_2.m(req, tag, req);
	}
}
