package loyalty.api;

import android.net.Uri;

import app.telemetry.DeviceReport;

public abstract class ApiUrlBuilder {
	public static Uri.Builder buildUrl(DeviceReport params) {
		// Builds the versioned base path under the configured base URL. For appSource "shop" and buildType 3,
		// the path is shop/v3.
		return Uri.parse(params.baseUrl).buildUpon()
				.appendPath(params.appSource).appendPath("v" + params.buildType);
	}
}
