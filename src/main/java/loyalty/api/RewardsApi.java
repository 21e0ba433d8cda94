/*
 * Requests rewards and voucher catalogues with GETs under the versioned base path. Rewards
 * responses pass through RewardsListener for a null check, and catalogue responses go straight to
 * the caller's listener. Both requests are tagged and added to the shared ApiRequestQueue.
 */
package loyalty.api;

import android.content.Context;

import app.loyalty2.Catalogue;
import app.loyalty2.Voucher;
import app.network.GsonRequest;
import app.telemetry.DeviceReport;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.List;
import app.network.ApiRequestQueue;

public final class RewardsApi extends ApiUrlBuilder {
	public static void getRewards(Context context, DeviceReport device, Listener successListener, ErrorListener errorListener, Object tag) {
		String url = buildUrl(device)
				.appendPath("Rewards").build().toString();
		// RewardsListener turns a null List<Voucher> body into a ContractException on
		// errorListener.
		GsonRequest request = new GsonRequest<List<Voucher>>(0 /* GET */, url, new RewardsType().type, null, new RewardsListener(successListener, errorListener), errorListener, device.toParams());
		request.setTag(tag);
		ApiRequestQueue.getInstance().add(request);
	}

	public static void getVoucherCatalogues(Context context, DeviceReport device, Listener successListener, ErrorListener errorListener, Object tag) {
		String url = buildUrl(device)
				.appendPath("VoucherCatalogues").build().toString();
		// No wrapping listener is used here, so the caller receives a null catalogue list as-is.
		GsonRequest request = new GsonRequest<List<Catalogue>>(0 /* GET */, url, new VoucherCataloguesType().type, null, successListener, errorListener, device.toParams());
		request.setTag(tag);
		ApiRequestQueue.getInstance().add(request);
	}
}
