/*
 * Gson data holder whose getters expose the fields under other names: getTitle, getCurrency and
 * getTotal return cardNumber, cardHolder and currentPoint. Only the details list is guarded
 * against null.
 */
package dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One of the member's loyalty cards as GET MemberCards returns it. SummaryMapper turns it into a
 * HistoryEntry: the card number as title, the holder's name as currency, the points as total.
 */
public final class MemberCard {

    @SerializedName("cardNumber")
    private String cardNumber;

    @SerializedName("cardHolder")
    private String cardHolder;

    /**
     * Primitive doubles read 0.0 when their key is missing from the JSON.
     */
    @SerializedName("currentPoint")
    private double currentPoint;

    @SerializedName("details")
    private List<Object> details = new ArrayList<>();

    @SerializedName("rate")
    private double rate;

    public String getTitle() {
        return cardNumber;
    }

    public String getCurrency() {
        return cardHolder;
    }

    public double getTotal() {
        return currentPoint;
    }

    /** Never null: a card without details has an empty list. */
    public List<Object> getDetails() {
        // Returns a new empty list on every call while the field is null; nothing is stored back.
        return details == null ? new ArrayList<>() : details;
    }

    public double getRate() {
        return rate;
    }
}
