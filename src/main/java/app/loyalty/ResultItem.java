/*
 * Mutable model for one card transaction, filled by ResultMapper and ResultListMapper. It holds
 * text fields, an amount, a sentiment, timestamps kept as strings, an owner id and a list of
 * entries.
 */
package app.loyalty;

import java.util.List;

public final class ResultItem {

    public String title;
    public String description;
    public double amount;
    public Sentiment sentiment;
    public String note;

    public List<ResultEntry> entries;
    public List<Object> tags;
    public List<Object> links;

    public String createdAt;
    public String updatedAt;
    public String ownerId;

    public ResultItem(String title, String description, double amount,
                      Sentiment sentiment, String note,
                      List<ResultEntry> entries,
                      String createdAt, String updatedAt, String ownerId) {
        this.title = title;
        this.description = description;
        this.amount = amount;
        this.sentiment = sentiment;
        this.note = note;

        // The constructor takes no tags or links, so both start out null and callers must check
        // for null before using them.
        this.tags = null;
        this.links = null;

        this.entries = entries;

        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.ownerId = ownerId;
    }

    /**
     * ResultEntry has no fields, so only the count of entries carries over from the source
     * transaction.
     */
    public static final class ResultEntry {
    }
}
