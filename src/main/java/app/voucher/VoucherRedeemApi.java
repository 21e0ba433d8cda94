/*
 * Posts a voucher redemption to buildUrl(report) plus VoucherCatalogues/Redeem. The card number
 * and redeem code go in the request params, and the GsonRequest is tagged and queued on the shared
 * ApiRequestQueue.
 */
package app.voucher;

import android.content.Context;

import app.network.GsonRequest;
import app.telemetry.DeviceReport;

import com.android.volley.Response;

import loyalty.api.ApiUrlBuilder;

import java.util.HashMap;
import app.network.ApiRequestQueue;

public final class VoucherRedeemApi extends ApiUrlBuilder {

    public static void redeemVoucher(Context context, DeviceReport report, String cardNumber, String redeemCode, Response.Listener listener, Response.ErrorListener errorListener, Object tag) {
        String url = buildUrl(report)
                .appendPath("VoucherCatalogues")
                .appendPath("Redeem")
                .build().toString();

        // Both values are put in as given, and the response is typed Void through VoidTypeToken.
        HashMap params = new HashMap<>();
        params.put("cardNumber", cardNumber);
        params.put("redeemCode", redeemCode);

        // 1 is the POST request method
        GsonRequest<Void> request = new GsonRequest<>(1, url,
                new VoidTypeToken().getType(),
                params,
                listener,
                errorListener,
                report.toParams());

        request.setTag(tag);
        ApiRequestQueue.getInstance().add(request);
    }
}
