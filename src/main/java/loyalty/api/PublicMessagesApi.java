/*
 * Fetches public announcements with a GET to the versioned publicMessages path. The result comes
 * back as a List<Announcement> through PublicMessagesListener to the caller's listeners.
 */
package loyalty.api;

import android.content.Context;

import app.loyalty2.Announcement;
import app.network.GsonRequest;
import app.telemetry.DeviceReport;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.List;
import app.network.ApiRequestQueue;

public final class PublicMessagesApi extends ApiUrlBuilder {
	public static void getPublicMessages(Context context, DeviceReport device, Listener successListener, ErrorListener errorListener, Object tag) {
		String url = buildUrl(device)
				.appendPath("publicMessages").build().toString();
		// The raw errorListener handles network failures, while PublicMessagesListener sends a
		// null parsed body to that same errorListener.
		GsonRequest request = new GsonRequest<List<Announcement>>(0 /* GET */, url, new PublicMessagesType().type, null, new PublicMessagesListener(successListener, errorListener), errorListener, device.toParams());
		request.setTag(tag);
		ApiRequestQueue.getInstance().add(request);
	}
}
