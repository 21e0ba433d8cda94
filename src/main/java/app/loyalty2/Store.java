/*
 * Describes one store location as a Gson-mapped data object with read-only getters and no parsing
 * or checking logic. Each field is filled from the JSON key named in its SerializedName
 * annotation. The nested tags array becomes a list of StoreTag objects. Unlike Catalogue it is not
 * Parcelable, so it cannot be put into a Bundle as it is.
 */
package app.loyalty2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Store {

    /**
     * The JSON values Outlet, Roadshow and Other map to these constants through their
     * SerializedName annotations, so the text on the wire differs from the constant names.
     */
    public static enum StoreType {
        @SerializedName("Outlet")
        OUTLET,
        @SerializedName("Roadshow")
        ROADSHOW,
        @SerializedName("Other")
        OTHER
    }

    @SerializedName("id")
    private String id;
    @SerializedName("locationId")
    private String locationId;
    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;
    @SerializedName("displayName")
    private String displayName;

    /**
     * Primitive coordinates stay 0.0 when their keys are missing, so an absent position reads the
     * same as one at latitude 0, longitude 0.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;

    /**
     * The address is split into four free-text lines plus post code, city, state and country.
     * Callers put together the displayed form.
     */
    @SerializedName("addressLine1")
    private String addressLine1;
    @SerializedName("addressLine2")
    private String addressLine2;
    @SerializedName("addressLine3")
    private String addressLine3;
    @SerializedName("addressLine4")
    private String addressLine4;
    @SerializedName("postCode")
    private String postCode;
    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;
    @SerializedName("country")
    private String country;

    @SerializedName("url")
    private String url;
    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;
    @SerializedName("thumbnailHqUrl")
    private String thumbnailHqUrl;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("imageHqUrl")
    private String imageHqUrl;
    @SerializedName("description")
    private String description;

    @SerializedName("contactNumber")
    private String contactNumber;
    @SerializedName("type")
    private StoreType type;
    @SerializedName("operationHours")
    private String operationHours;
    /**
     * A primitive boolean, so an absent key reads as false.
     */
    @SerializedName("isNewStore")
    private boolean isNewStore;

    /**
     * Stays null when the JSON has no tags key; it does not become an empty list.
     */
    @SerializedName("tags")
    private List<StoreTag> tags;
    /**
     * Also primitive, so it reads 0.0 when the response has no distance.
     */
    @SerializedName("distance")
    private double distance;
    @SerializedName("facebookId")
    private String facebookId;

    public String getUrl() {
        return url;
    }

    public boolean isNewStore() {
        return isNewStore;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getAddressLine3() {
        return addressLine3;
    }

    public String getAddressLine4() {
        return addressLine4;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public double getDistance() {
        return distance;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getId() {
        return id;
    }

    public String getImageHqUrl() {
        return imageHqUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocationId() {
        return locationId;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getOperationHours() {
        return operationHours;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getState() {
        return state;
    }

    /**
     * Returns the deserialised list itself, not a copy, so any change a caller makes shows up in
     * this store.
     */
    public List<StoreTag> getTags() {
        return tags;
    }

    public String getThumbnailHqUrl() {
        return thumbnailHqUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public StoreType getType() {
        return type;
    }

}
