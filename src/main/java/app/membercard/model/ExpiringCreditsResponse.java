/*
 * Gson model of the expiring-credits answer: one card and a list of Credit entries, each holding
 * an amount and an expiry time.
 */
package app.membercard.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of GET MemberCards/ExpiringCredits: the card and the total of its credits not yet expired.
 */
public final class ExpiringCreditsResponse {

    @SerializedName("cardNumber")
    public String cardNumber;

    /**
     * A primitive field, so it reads 0 when the answer leaves the value out.
     */
    @SerializedName("totalExpiringCredit")
    public double totalExpiringCredit;

    /** The credits not yet expired, soonest expiry first. */
    @SerializedName("expiringCredits")
    public List<Credit> expiringCredits;

    /** One credit amount and the ISO time it expires. */
    public static final class Credit {

        /**
         * Also primitive, so a missing amount reads 0.
         */
        @SerializedName("amount")
        public double amount;

        @SerializedName("expiryDate")
        public String expiryDate;
    }
}
