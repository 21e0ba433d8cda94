/*
 * Loads stores with a GET to the versioned stores path, either unfiltered or filtered by state.
 * Unfiltered results pass through StoresListener, and filtered results go straight to the caller's
 * listener. Both requests are tagged and queued on the shared ApiRequestQueue.
 */
package loyalty.api;

import android.content.Context;
import android.text.TextUtils;

import app.loyalty2.Store;
import app.network.GsonRequest;
import app.telemetry.DeviceReport;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.List;
import app.network.ApiRequestQueue;

public final class StoresApi extends ApiUrlBuilder {
	public static void getStores(Context context, DeviceReport device, Listener successListener, ErrorListener errorListener, Object tag) {
		String url = buildUrl(device)
				.appendPath("stores").build().toString();
		// StoresListener reports a null parsed list as a ContractException rather than a success.
		GsonRequest request = new GsonRequest<List<Store>>(0 /* GET */, url, new StoresType().type, null, new StoresListener(successListener, errorListener), errorListener, device.toParams());
		request.setTag(tag);
		ApiRequestQueue.getInstance().add(request);
	}

	public static void getFilteredStores(Context context, DeviceReport device, String state, Listener successListener, ErrorListener errorListener, Object tag) {
		String url;
		// The tag filter is always null here, so only the state filter is applied
		if (!TextUtils.isEmpty(state) && !TextUtils.isEmpty(null)) {
			url = buildUrl(device)
					.appendPath("stores")
					.appendQueryParameter("state", state)
					.appendQueryParameter("tag", null).build().toString();
		} else if (!TextUtils.isEmpty(null)) {
			url = buildUrl(device)
					.appendPath("stores")
					.appendQueryParameter("tag", null).build().toString();
		} else
			url = buildUrl(device)
					.appendPath("stores")
					.appendQueryParameter("state", state).build().toString();
		// The caller's listener gets the list directly, so a null body is not turned into an
		// error.
		GsonRequest request = new GsonRequest<List<Store>>(0 /* GET */, url, new StoresFilteredType().type, null, successListener, errorListener, device.toParams());
		request.setTag(tag);
		ApiRequestQueue.getInstance().add(request);
	}
}
