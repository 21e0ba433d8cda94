/*
 * Gson data model for one public message. Each field is filled from the JSON key named in its
 * SerializedName annotation, and the class exposes only read-only getters, with no setters or
 * validation. Absent string, enum and Date keys stay null, and absent numeric keys stay 0.
 */
package app.message.model;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

/**
 * A single public message entry
 */
public final class PublicMessage {

    /**
     * Gson matches the JSON strings to these constants by their SerializedName values; a string
     * that matches no constant deserializes to null rather than failing.
     */
    public enum MessageSource {
        @SerializedName("XILNEX")
        XILNEX,
        @SerializedName("INSTAGRAM")
        INSTAGRAM
    }

    /**
     * Follows the same mapping rule as MessageSource, so an unrecognised media type from the
     * server yields a null getMediaType().
     */
    public enum MediaType {
        @SerializedName("IMAGE")
        IMAGE,
        @SerializedName("VIDEO")
        VIDEO,
        @SerializedName("CAROUSEL_ALBUM")
        CAROUSEL_ALBUM
    }

    /**
     * Message id
     */
    @SerializedName("id")
    private String id;

    /**
     * Message title
     */
    @SerializedName("title")
    private String title;

    /**
     * Content
     */
    @SerializedName("content")
    private String content;

    /**
     * Media url
     */
    @SerializedName("mediaUrl")
    private String mediaUrl;

    /**
     * Media type
     */
    @SerializedName("mediaType")
    private MediaType mediaType;

    /**
     * Share url
     */
    @SerializedName("shareUrl")
    private String shareUrl;

    /**
     * Url to the source post where this message is from
     */
    @SerializedName("postUrl")
    private String postUrl;

    /**
     * Message source
     */
    @SerializedName("source")
    private MessageSource source;

    /**
     * Name of the source
     */
    @SerializedName("sourceName")
    private String sourceName;

    /**
     * The date from which the message is active
     */
    @SerializedName("activeDate")
    private Date activeDate;

    /**
     * Group id
     */
    @SerializedName("groupId")
    private long groupId;

    /**
     * Returns 0 when the JSON lacks groupItemSequence, since a primitive long cannot be null.
     */
    public long getGroupItemSequence() {
        return groupItemSequence;
    }

    /**
     * Group item sequence
     */
    @SerializedName("groupItemSequence")
    private long groupItemSequence;

    public String getActionDeeplink() {
        return actionDeeplink;
    }

    /**
     * Deeplink url for action
     */
    @SerializedName("actionDeeplink")
    private String actionDeeplink;

    public String getId() {
        return id;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it changes this message's
     * value.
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

    public long getGroupId() {
        return groupId;
    }
}
