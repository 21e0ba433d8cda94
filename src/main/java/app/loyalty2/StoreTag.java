package app.loyalty2;

import ra.b_2;

/**
 * Tag entry returned by Store.getTags. It has no constructor or setters.
 */
public final class StoreTag {

    @b_2("tagId")
    private String tagId;
    @b_2("tagName")
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public String getTagId() {
        return tagId;
    }

}
