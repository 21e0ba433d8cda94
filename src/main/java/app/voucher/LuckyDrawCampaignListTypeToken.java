/*
 * Captures List<LuckyDrawCampaign> so Gson can parse the campaign list response.
 */
package app.voucher;

import luckydraw.LuckyDrawCampaign;

import java.util.List;

class LuckyDrawCampaignListTypeToken extends com.google.gson.reflect.TypeToken<List<LuckyDrawCampaign>> {
    public LuckyDrawCampaignListTypeToken() {
    }
}
