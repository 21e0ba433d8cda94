package loyalty.api;

import android.content.Context;

import app.loyalty2.Announcement;
import app.network.GsonRequest;
import app.telemetry.DeviceReport;
import http.ApiCallbacks.ErrorListener;
import http.ApiCallbacks.ResponseListener;

import java.util.List;

public final class PublicMessagesApi extends ApiUrlBuilder {
	public static void getPublicMessages(Context context, DeviceReport device, ResponseListener successListener, ErrorListener errorListener, Object tag) {
		String url = buildUrl(device)
				.appendPath("publicMessages").build().toString();
		// The reply is routed through PublicMessagesListener, so a null list body is reported to
		// errorListener as a ContractException.
		GsonRequest request = new GsonRequest<List<Announcement>>(0 /* GET */, url, new PublicMessagesType().type, null, new PublicMessagesListener(successListener, errorListener), errorListener, device.toParams());
		androidx.activity.result.d_2.m(request, tag, request);
	}
}
