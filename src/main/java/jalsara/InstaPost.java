package jalsara;

/**
 * Holds one parsed post. The fragment fills it through setters, and the annotation names differ
 * from the JSON keys it reads.
 */
public final class InstaPost {

    @ra.b_2("displayImg")
    private String displayUrl;

    @ra.b_2("postId")
    private String postId;

    @ra.b_2("caption")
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
