/*
 * POSTs an AccessTokenRequest to the SessionKey endpoint and delivers the parsed SessionResponse
 * to a typed listener.
 */
package loyalty.api;

import android.content.Context;
import android.net.Uri;

import app.loyalty2.AccessTokenRequest;
import app.loyalty2.SessionResponse;
import app.network.GsonRequest;
import app.telemetry.DeviceReport;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import app.network.ApiRequestQueue;

public final class SessionApi extends ApiUrlBuilder {
	public static void createSessionKey(Context context, DeviceReport device, AccessTokenRequest accessTokenRequest, Listener<SessionResponse> successListener, ErrorListener errorListener, Object tag) {
		// The session key endpoint sits at the host root, without the versioned path
		String url = Uri.parse(device.baseUrl).buildUpon()
				.appendPath("SessionKey").build().toString();
		// Method 1 is POST. accessTokenRequest is the body, and SessionKeyType makes GsonRequest
		// parse one SessionResponse object rather than a list. The typed successListener gets the
		// result directly, with no null check on the body.
		GsonRequest<SessionResponse> req = new GsonRequest<>(1 /* POST */
				, url, new SessionKeyType().type, accessTokenRequest, successListener, errorListener, device.toParams());
		req.setTag(tag);
		ApiRequestQueue.getInstance().add(req);
	}
}
