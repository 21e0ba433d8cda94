/*
 * Parcelable listing settings. The constructor turns the caller's membership, type and status
 * enums into request filters by constant name. The parcel methods carry every field and read them
 * back in the order written.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import loyalty.Campaign;
import loyalty.MessageCategory;
import loyalty.MessageSort;
import rewards.CampaignMembership;
import rewards.CampaignStatus;

/**
 * How a campaign listing looks (card layout, image aspect ratio, description, how many cards) and
 * which campaigns it asks for (category, status and order, sent as the listing's filters).
 */
public final class CampaignConfig implements Parcelable {

    public float aspectRatio;
    public boolean showDescription;
    public CampaignLayoutType layoutType;
    /** Layout used when layoutType is CUSTOM. */
    public int customLayoutResId;
    /** At most this many cards; 0 shows all. */
    public int maxItems;

    public MessageCategory category;
    public Campaign.Status status;
    public MessageSort sortOrder;

    /**
     * Leaves customLayoutResId and maxItems at 0, so a new config shows every card until maxItems
     * is set.
     */
    public CampaignConfig(float aspectRatio, boolean showDescription, CampaignLayoutType layoutType,
                          CampaignMembership membership, Campaign.Type type, CampaignStatus campaignStatus) {
        this.aspectRatio = aspectRatio;
        this.showDescription = showDescription;
        this.layoutType = layoutType;
        // The filters the listing sends: a value the request has no filter of the same name for
        // asks for all.
        this.category = type == null ? null : byName(MessageCategory.class, type.name());
        this.status = campaignStatus == null ? null : byName(Campaign.Status.class, campaignStatus.name());
        // The membership value picks the order: a membership named NEWEST or EXPIRING selects that
        // sort, and any other name gives null.
        this.sortOrder = membership == null ? null : byName(MessageSort.class, membership.name());
    }

    /**
     * Searches the enum's constants for an exact, case-sensitive name and returns null when none
     * matches. For example, a Campaign.Type named like no MessageCategory constant yields a null
     * category.
     */
    static <E extends Enum<E>> E byName(Class<E> type, String name) {
        for (E e : type.getEnumConstants()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one without the other
     * mixes up the values.
     */
    CampaignConfig(Parcel in) {
        aspectRatio = in.readFloat();
        showDescription = in.readInt() != 0;
        layoutType = (CampaignLayoutType) in.readSerializable();
        customLayoutResId = in.readInt();
        maxItems = in.readInt();
        category = (MessageCategory) in.readSerializable();
        status = (Campaign.Status) in.readSerializable();
        sortOrder = (MessageSort) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(aspectRatio);
        dest.writeInt(showDescription ? 1 : 0);
        // Enums are written as Serializable values and come back cast to their types.
        dest.writeSerializable(layoutType);
        dest.writeInt(customLayoutResId);
        dest.writeInt(maxItems);
        dest.writeSerializable(category);
        dest.writeSerializable(status);
        dest.writeSerializable(sortOrder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CampaignConfig> CREATOR = new Creator<CampaignConfig>() {
        @Override
        public CampaignConfig createFromParcel(Parcel in) {
            return new CampaignConfig(in);
        }

        @Override
        public CampaignConfig[] newArray(int size) {
            return new CampaignConfig[size];
        }
    };
}
