/*
 * Gson model of the point-history answer; the getters expose the parsed fields without changing
 * them.
 */
package loyalty.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Answer of GET MemberCards/PointHistory: the point changes, newest first, and the unit label shown
 * after each amount.
 */
public final class PointsResponse {

    @SerializedName("summary")
    private String summary;

    @SerializedName("items")
    private List<Item> items = new ArrayList<>();

    public String getSummary() {
        return summary;
    }

    /**
     * Returns a fresh empty list when Gson set items to null, as an explicit null in the JSON
     * does. That list is not stored, so adding to it has no effect.
     */
    public List<Item> getItems() {
        return items == null ? new ArrayList<>() : items;
    }

    /** One change of points: when, at which outlet, how many (negative when spent), why. */
    public static final class Item {

        @SerializedName("date")
        private Date date;

        @SerializedName("category")
        private String category;

        /**
         * A primitive, so an item without an amount reads as 0.
         */
        @SerializedName("amount")
        private double amount;

        @SerializedName("note")
        private String note;

        @SerializedName("status")
        private String status;

        public Date getDate() {
            return date;
        }

        public String getCategory() {
            return category;
        }

        public double getAmount() {
            return amount;
        }

        public String getNote() {
            return note;
        }

        public String getStatus() {
            return status;
        }
    }
}
