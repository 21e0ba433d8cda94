/*
 * Gson binds each JSON key named in @SerializedName to a private field; the class declares no
 * methods.
 */
package orders;

import com.google.gson.annotations.SerializedName;

public final class Address {

    @SerializedName("street")
    private String street;
    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;
    @SerializedName("zipcode")
    private String zipcode;
    @SerializedName("country")
    private String country;
}
