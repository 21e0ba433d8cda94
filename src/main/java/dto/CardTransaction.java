/*
 * Gson data holder: each private field is filled from the JSON key in its SerializedName
 * annotation. The getters return the values unchanged, except the product list, which reads as an
 * empty list when the field is null.
 */
package dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.loyalty.Sentiment;

/**
 * One card transaction as GET MemberCards/Transactions returns it, read by the result mappers.
 */
public final class CardTransaction {

    /**
     * Field names differ from the JSON keys; for example title holds transactionType and note
     * holds outletName, so code must read through the getters, not by JSON name.
     */
    @SerializedName("transactionType")
    private String title;

    @SerializedName("remark")
    private String description;

    /**
     * A primitive double, so a missing key leaves 0.0 rather than null.
     */
    @SerializedName("transactionAmount")
    private double amount;

    @SerializedName("sentiment")
    private Sentiment sentiment;

    @SerializedName("outletName")
    private String note;

    /**
     * The initializer gives an empty list, but the field can be null after parsing when the JSON
     * holds null for productList, hence the check in getEntries.
     */
    @SerializedName("productList")
    private List<Object> entries = new ArrayList<>();

    @SerializedName("transactionDateTime")
    private String createdAt;

    // The screens show updatedAt as the transaction number and ownerId as the card number.
    @SerializedName("referenceNumber")
    private String updatedAt;

    @SerializedName("cardNumber")
    private String ownerId;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public double getAmount() {
        return amount;
    }

    public Sentiment getSentiment() {
        return sentiment;
    }

    public String getNote() {
        return note;
    }

    /** Never null: a transaction without products has an empty list. */
    public List<Object> getEntries() {
        // The fresh empty list is not stored back, so each call on a null field returns a new
        // list.
        return entries == null ? new ArrayList<>() : entries;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getOwnerId() {
        return ownerId;
    }
}
