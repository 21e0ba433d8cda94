package loyalty.api;

import android.content.Context;

import app.loyalty2.Catalogue;
import app.loyalty2.Voucher;
import app.network.GsonRequest;
import app.telemetry.DeviceReport;
import http.ApiCallbacks.ErrorListener;
import http.ApiCallbacks.ResponseListener;

import java.util.List;

public final class RewardsApi extends ApiUrlBuilder {
	public static void getRewards(Context context, DeviceReport device, ResponseListener successListener, ErrorListener errorListener, Object tag) {
		String url = buildUrl(device)
				.appendPath("Rewards").build().toString();
		// Wrapped in RewardsListener, so a null body reaches errorListener as a ContractException.
		GsonRequest request = new GsonRequest<List<Voucher>>(0 /* GET */, url, new RewardsType().type, null, new RewardsListener(successListener, errorListener), errorListener, device.toParams());
		androidx.activity.result.d_2.m(request, tag, request);
	}

	public static void getVoucherCatalogues(Context context, DeviceReport device, ResponseListener successListener, ErrorListener errorListener, Object tag) {
		String url = buildUrl(device)
				.appendPath("VoucherCatalogues").build().toString();
		// Unlike getRewards, successListener is passed directly, so a null catalogue body is not
		// converted into an error.
		GsonRequest request = new GsonRequest<List<Catalogue>>(0 /* GET */, url, new VoucherCataloguesType().type, null, successListener, errorListener, device.toParams());
		androidx.activity.result.d_2.m(request, tag, request);
	}
}
