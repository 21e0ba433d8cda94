/*
 * Sends the two lucky draw calls: a GET for the campaign list and a POST that enters one campaign.
 * Each builds its URL from buildUrl(report) plus two path segments and wraps it in a GsonRequest
 * with a type token for the response. The request is tagged with the caller's tag and queued on
 * the shared ApiRequestQueue, and results arrive through the given listeners.
 */
package app.voucher;

import android.content.Context;

import app.network.GsonRequest;
import app.telemetry.DeviceReport;

import com.android.volley.Response;

import loyalty.api.ApiUrlBuilder;

import java.util.HashMap;
import java.util.List;

import luckydraw.LuckyDrawCampaign;
import luckydraw.LuckyDrawWin;
import app.network.ApiRequestQueue;

public final class LuckyDrawApi extends ApiUrlBuilder {

    public static void fetchCampaignInfo(Context context, DeviceReport report, Response.Listener listener, Response.ErrorListener errorListener, Object tag) {
        String url = buildUrl(report)
                .appendPath("VoucherCatalogues")
                .appendPath("LuckyDrawCampaignInfo")
                .build().toString();

        // 0 is the GET request method
        GsonRequest<List<LuckyDrawCampaign>> request = new GsonRequest<>(0, url,
                new LuckyDrawCampaignListTypeToken().getType(),
                null, listener,
                errorListener,
                report.toParams());

        // The tag lets callers cancel the request later with ApiRequestQueue.cancelAll.
        request.setTag(tag);
        ApiRequestQueue.getInstance().add(request);
    }

    /**
     * Enters the lucky draw of the given campaign.
     */
    public static void luckyDraw(Context context, DeviceReport report, String chainId, Response.Listener listener, Response.ErrorListener errorListener, Object tag) {
        String url = buildUrl(report)
                .appendPath("VoucherCatalogues")
                .appendPath("LuckyDraw")
                .build().toString();

        // The chainId argument is sent under the campaignId key.
        HashMap params = new HashMap<>();
        params.put("campaignId", chainId);

        // 1 is the POST request method
        GsonRequest<LuckyDrawWin> request = new GsonRequest<>(1, url,
                new LuckyDrawResultTypeToken().getType(),
                params,
                listener,
                errorListener,
                report.toParams());

        request.setTag(tag);
        ApiRequestQueue.getInstance().add(request);
    }
}
