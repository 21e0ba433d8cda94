/*
 * Data holder for an inbox message that Gson maps from the JSON fields id, title, body and
 * imageUrl via @SerializedName. Gson writes the private fields directly, so the setters serve only
 * code that builds messages itself. The no-argument constructor lets Gson instantiate the class.
 */
package app.inbox;

import app.format.DateUtils;

import com.google.gson.annotations.SerializedName;

public final class InboxMessage
{
    @SerializedName("id")
    private long itemId;

    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    @SerializedName("imageUrl")
    private String imageUrl;

    public InboxMessage() {
    }

    public String getBody() { return this.body; }
    /**
     * Returns either the id parsed from JSON or the value stored by setItemIdToNow, whichever was
     * written last.
     */
    public long getItemId() { return this.itemId; }
    public String getImageUrl() { return this.imageUrl; }
    public String getTitle() { return this.title; }

    public void setBody(String body) { this.body = body; }
    /**
     * This is the only setter for the id. It takes no argument and stores DateUtils.nowSeconds().
     */
    public void setItemIdToNow() { this.itemId = DateUtils.nowSeconds(); }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setTitle(String title) { this.title = title; }
}
