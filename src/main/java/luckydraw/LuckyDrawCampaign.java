package luckydraw;

import java.util.List;

public final class LuckyDrawCampaign {
    @ra.b_2("id")
    private long id;
    /**
     * The annotation key and the field name are spelled differently; keep the key as it stands.
     */
    @ra.b_2("campaignDesscription")
    private String campaignDescription;
    @ra.b_2("listLoyaltyLuckyDrawItem")
    private List<LuckyDrawItem> items;
    @ra.b_2("campaignName")
    private String campaignName;


    public final long getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so callers share the same list object.
     */
    public final List<LuckyDrawItem> getItems() {
        return items;
    }

}
