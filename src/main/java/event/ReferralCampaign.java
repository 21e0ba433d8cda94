/*
 * Gson data holder for four strings, each filled from the JSON key in its annotation and exposed
 * by a getter of the same name. A missing key leaves its getter returning null.
 */
package event;

import com.google.gson.annotations.SerializedName;

/**
 * The referral campaign setting (GET ProjectSetting/ReferralCampaign), read by the referral screen.
 */
public final class ReferralCampaign {
    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("messageTemplate")
    private String messageTemplate;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getMessageTemplate() {
        return messageTemplate;
    }
}
