/*
 * Gson model of an announcement whose dates arrive as strings and are turned into Date objects by
 * the getters. Each date getter parses its string once through DateUtils.parseIso8601 and keeps
 * the result in a public transient field. Gson skips transient fields, so the cached Date is never
 * written to or read from JSON.
 */
package app.loyalty2;

import app.format.DateUtils;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

public final class Announcement {
    @SerializedName(value="activeDate")
    private String activeDate;
    /**
     * Cache for getActiveDate, null until a parse succeeds.
     */
    public transient Date activeDateTime;
    @SerializedName(value="content")
    private String content;
    @SerializedName(value="createDate")
    private String createDate;
    public transient Date createDateTime;
    @SerializedName(value="expireDate")
    private String expireDate;
    public transient Date expireDateTime;
    @SerializedName(value="groupId")
    private long groupId;
    @SerializedName(value="groupItemSequence")
    private int groupItemSequence;
    @SerializedName(value="id")
    private long id;
    @SerializedName(value="lastModifiedDate")
    private String lastModifiedDate;
    public transient Date lastModifiedDateTime;
    @SerializedName(value="photoUrl")
    private String photoUrl;
    @SerializedName(value="shareUrl")
    private String shareUrl;
    @SerializedName(value="title")
    private String title;
    @SerializedName(value="userId")
    private String userId;

    /**
     * Parses activeDate on the first call. If that throws ParseException or
     * IllegalArgumentException, the method returns null and the cache stays empty, so every later
     * call parses again.
     */
    public Date getActiveDate() {
        if (this.activeDateTime == null) {
            try {
                this.activeDateTime = DateUtils.parseIso8601(this.activeDate);
            } catch (ParseException | IllegalArgumentException e) {
                this.activeDateTime = null;
            }
        }
        return this.activeDateTime;
    }

    public String getContent() {
        return this.content;
    }

    /**
     * Same lazy parse and retry as getActiveDate, for createDate.
     */
    public Date getCreateDate() {
        if (this.createDateTime == null) {
            try {
                this.createDateTime = DateUtils.parseIso8601(this.createDate);
            } catch (ParseException | IllegalArgumentException e) {
                this.createDateTime = null;
            }
        }
        return this.createDateTime;
    }

    /**
     * Same lazy parse for expireDate; a null result means no date could be parsed.
     */
    public Date getExpireDate() {
        if (this.expireDateTime == null) {
            try {
                this.expireDateTime = DateUtils.parseIso8601(this.expireDate);
            } catch (ParseException | IllegalArgumentException e) {
                this.expireDateTime = null;
            }
        }
        return this.expireDateTime;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public int getGroupItemSequence() {
        return this.groupItemSequence;
    }

    public long getId() {
        return this.id;
    }

    /**
     * Same lazy parse for lastModifiedDate.
     */
    public Date getLastModifiedDate() {
        if (this.lastModifiedDateTime == null) {
            try {
                this.lastModifiedDateTime = DateUtils.parseIso8601(this.lastModifiedDate);
            } catch (ParseException | IllegalArgumentException e) {
                this.lastModifiedDateTime = null;
            }
        }
        return this.lastModifiedDateTime;
    }

    public String getPhotoUrl() {
        return this.photoUrl;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUserId() {
        return this.userId;
    }
}
