package orders;

import json.JsonField;

/**
 * Shipping address filled from JSON; it has no getters, so only the deserializer touches these
 * fields.
 */
public final class Address {

    @JsonField("street")
    private String street;
    @JsonField("city")
    private String city;
    @JsonField("state")
    private String state;
    @JsonField("zipcode")
    private String zipcode;
    @JsonField("country")
    private String country;
}
