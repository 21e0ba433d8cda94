package app.loyalty2;

import ra.b_2;

import java.util.List;

/**
 * Read-only store record. No constructor or setter assigns these fields, so every value is set
 * from outside this class. Each annotation string equals its field's name.
 */
public final class Store {

    /**
     * Each constant carries a label that differs from the constant's name only in letter case.
     */
    public static enum StoreType {
        @b_2("Outlet")
        OUTLET,
        @b_2("Roadshow")
        ROADSHOW,
        @b_2("Other")
        OTHER
    }

    @b_2("id")
    private String id;
    @b_2("locationId")
    private String locationId;
    @b_2("code")
    private String code;

    @b_2("name")
    private String name;
    @b_2("displayName")
    private String displayName;

    /**
     * Latitude and longitude are primitives, so an absent value reads as 0.0, not null. A missing
     * coordinate looks the same as a real 0,0.
     */
    @b_2("latitude")
    private double latitude;
    @b_2("longitude")
    private double longitude;

    @b_2("addressLine1")
    private String addressLine1;
    @b_2("addressLine2")
    private String addressLine2;
    @b_2("addressLine3")
    private String addressLine3;
    @b_2("addressLine4")
    private String addressLine4;
    @b_2("postCode")
    private String postCode;
    @b_2("city")
    private String city;
    @b_2("state")
    private String state;
    @b_2("country")
    private String country;

    @b_2("url")
    private String url;
    @b_2("thumbnailUrl")
    private String thumbnailUrl;
    @b_2("thumbnailHqUrl")
    private String thumbnailHqUrl;
    @b_2("imageUrl")
    private String imageUrl;
    @b_2("imageHqUrl")
    private String imageHqUrl;
    @b_2("description")
    private String description;

    @b_2("contactNumber")
    private String contactNumber;
    /**
     * Type is null when no value has been assigned.
     */
    @b_2("type")
    private StoreType type;
    @b_2("operationHours")
    private String operationHours;
    /**
     * This is a primitive, so an absent value reads as false.
     */
    @b_2("isNewStore")
    private boolean isNewStore;

    /**
     * This may be null. getTags returns this same list object, so a caller's changes to it also
     * change this Store.
     */
    @b_2("tags")
    private List<StoreTag> tags;
    /**
     * Distance is a primitive, so an absent value reads as 0.0.
     */
    @b_2("distance")
    private double distance;
    @b_2("facebookId")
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
