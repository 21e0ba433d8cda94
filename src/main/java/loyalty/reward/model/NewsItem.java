/*
 * Immutable value built by NewsDataSource.toNews; the constructor sets every field once.
 */
package loyalty.reward.model;

import java.util.Date;

/**
 * One news message as the news screens show it. A message belongs to a group and has a page
 * (its sequence in the group); messageId and pageId name the same pair.
 */
public final class NewsItem {

    /**
     * Each origin's name is the same text as its constant name.
     */
    public enum Origin {
        XILNEX("XILNEX"), INSTAGRAM("INSTAGRAM");

        private final String name;

        Origin(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public final String id;
    public final String title;
    public final String description;
    public final String imageUrl;
    /**
     * toNews passes the same media URL for imageUrl and thumbnailUrl.
     */
    public final String thumbnailUrl;
    public final Date publishDate;
    public final long groupMessageId;
    public final long contentPage;
    /**
     * Always equal to groupMessageId, as pageId is to contentPage, because the constructor copies
     * them.
     */
    public final long messageId;
    public final long pageId;
    /** When set, a tap opens this address instead of the message. */
    public final String link;
    public final Origin source;
    public final String sourceName;
    /** The original post, offered under the content. */
    public final String sourceLink;
    public final String shareUrl;

    /**
     * Reference arguments are stored as given, null included; nothing is checked or copied.
     */
    public NewsItem(String id, String title, String description, String imageUrl, String thumbnailUrl,
                    Date publishDate, long groupMessageId, long contentPage, String link, Origin source,
                    String sourceName, String sourceLink, String shareUrl) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.publishDate = publishDate;
        this.groupMessageId = groupMessageId;
        this.contentPage = contentPage;
        this.messageId = groupMessageId;
        this.pageId = contentPage;
        this.link = link;
        this.source = source;
        this.sourceName = sourceName;
        this.sourceLink = sourceLink;
        this.shareUrl = shareUrl;
    }
}
