/*
 * Gson model of a lucky draw campaign in which only id and the item list have getters. Fields are
 * filled from the JSON keys in their SerializedName annotations, not from the field names.
 */
package luckydraw;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class LuckyDrawCampaign {
    @SerializedName("id")
    private long id;
    @SerializedName("campaignDesscription")
    private String campaignDescription;
    @SerializedName("listLoyaltyLuckyDrawItem")
    private List<LuckyDrawItem> items;
    @SerializedName("campaignName")
    private String campaignName;


    public final long getId() {
        return id;
    }

    public final List<LuckyDrawItem> getItems() {
        return items;
    }

}
