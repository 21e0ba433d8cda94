/*
 * Holds one Instagram post's image URL, post id and caption. The SerializedName keys let Gson map
 * JSON fields onto the private fields, while the feed fragment fills them through setters. The
 * post id has a setter but no getter.
 */
package jalsara;

import com.google.gson.annotations.SerializedName;

public final class InstaPost {

    @SerializedName("displayImg")
    private String displayUrl;

    @SerializedName("postId")
    private String postId;

    @SerializedName("caption")
    private String caption;

    public String getDisplayUrl() {
        return displayUrl;
    }

    public void setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
