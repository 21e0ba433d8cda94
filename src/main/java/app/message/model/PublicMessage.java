package app.message.model;

import java.util.Date;

import ra.b_2;

/**
 * A single public message entry
 */
public final class PublicMessage {

    /**
     * Each constant's annotation string equals its name. Keep the two matching when you add or
     * rename values.
     */
    public enum MessageSource {
        @b_2("XILNEX")
        XILNEX,
        @b_2("INSTAGRAM")
        INSTAGRAM
    }

    public enum MediaType {
        @b_2("IMAGE")
        IMAGE,
        @b_2("VIDEO")
        VIDEO,
        @b_2("CAROUSEL_ALBUM")
        CAROUSEL_ALBUM
    }

    /**
     * Message id
     */
    @b_2("id")
    private String id;

    /**
     * Message title
     */
    @b_2("title")
    private String title;

    /**
     * Content
     */
    @b_2("content")
    private String content;

    /**
     * Media url
     */
    @b_2("mediaUrl")
    private String mediaUrl;

    /**
     * Media type
     */
    @b_2("mediaType")
    private MediaType mediaType;

    /**
     * Share url
     */
    @b_2("shareUrl")
    private String shareUrl;

    /**
     * Url to the source post where this message is from
     */
    @b_2("postUrl")
    private String postUrl;

    /**
     * Message source
     */
    @b_2("source")
    private MessageSource source;

    /**
     * Name of the source
     */
    @b_2("sourceName")
    private String sourceName;

    /**
     * The date from which the message is active
     */
    @b_2("activeDate")
    private Date activeDate;

    /**
     * Group id
     */
    @b_2("groupId")
    private long groupId;

    /**
     * Primitive long, so it reads 0 when never set and is never null.
     */
    public long getGroupItemSequence() {
        return groupItemSequence;
    }

    /**
     * Group item sequence
     */
    @b_2("groupItemSequence")
    private long groupItemSequence;

    public String getActionDeeplink() {
        return actionDeeplink;
    }

    /**
     * Deeplink url for action
     */
    @b_2("actionDeeplink")
    private String actionDeeplink;

    /**
     * The class has getters only, with no setters and no constructor arguments.
     */
    public String getId() {
        return id;
    }

    /**
     * Object-typed fields such as this date stay null when never set. Callers must allow for null.
     */
    public Date getActiveDate() {
        return activeDate;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public MessageSource getSource() {
        return source;
    }

    public String getSourceName() {
        return sourceName;
    }

    /**
     * Primitive long, so it reads 0 when never set.
     */
    public long getGroupId() {
        return groupId;
    }
}
