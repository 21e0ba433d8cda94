package app.membercard.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of GET MemberCards/ExpiringCredits: the card and the total of its credits not yet expired.
 */
public final class ExpiringCreditsResponse {

    @SerializedName("cardNumber")
    public String cardNumber;

    @SerializedName("totalExpiringCredit")
    public double totalExpiringCredit;
}
