/*
 * Gson-mapped tag that carries an id and a display name, read from a store's tags array.
 */
package app.loyalty2;

import com.google.gson.annotations.SerializedName;

public final class StoreTag {

    @SerializedName("tagId")
    private String tagId;
    @SerializedName("tagName")
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public String getTagId() {
        return tagId;
    }

}
