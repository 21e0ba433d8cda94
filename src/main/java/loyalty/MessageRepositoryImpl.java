/*
 * In-memory cache over MessageService. Catalogue lists are keyed, each with its own timestamp;
 * campaign lists are keyed by a filter string and share one static timestamp; the rewards list is
 * a single slot. isCacheValid checks only catalogue entries.
 */
package loyalty;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps the API and the last lists fetched through it. The presenters serve a list from here while
 * it is younger than its maximum age, and go to the API otherwise.
 */
public final class MessageRepositoryImpl implements MessageRepository {

    /** When the filtered (campaign) lists and the popup (rewards) list were last stored. */
    public static long filteredMessagesCachedAt;
    /**
     * Static, so every instance shares these times, unlike the maps, which belong to each
     * instance.
     */
    public static long popupMessagesCachedAt;

    public final MessageService api;

    /** Catalogue lists by key ("default" for the whole catalogue), with when each was stored. */
    public final Map<String, List<CatalogueItem>> primaryMessagesCache = new HashMap<>();
    public final Map<String, Long> primaryMessagesCachedAt = new HashMap<>();
    /**
     * Raw List values, filled by CacheStoreConsumer under keys built by cacheKey.
     */
    public final Map<String, List> filteredMessagesCache = new HashMap<>();
    public List popupMessagesCache;

    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300,000.
     */
    public final long primaryMessagesMaxAge = 5 * 60 * 1000L;
    public final long filteredMessagesMaxAge = 5 * 60 * 1000L;
    /**
     * One minute: 60 × 1000 = 60,000 ms.
     */
    public final long popupMessagesMaxAge = 60 * 1000L;

    public MessageRepositoryImpl(MessageService api) {
        this.api = api;
    }

    public boolean isCacheValid(String key) {
        Long cachedAt = primaryMessagesCachedAt.get(key);
        // Valid only when both the list and its time exist and the age is at most the maximum,
        // bounds included. For example, a list stored at 0 is still valid at 300,000 ms and stale
        // at 300,001.
        return primaryMessagesCache.get(key) != null && cachedAt != null
                && new Date().getTime() - cachedAt <= primaryMessagesMaxAge;
    }

    public String cacheKey(MessageCategory category, Campaign.Status status, MessageSort sort) {
        // Null parts appear as "null", so POINTS with no status and no sort gives
        // "points|null|null", and a missing filter still makes a distinct, stable key.
        return categoryParam(category) + "|" + statusParam(status) + "|" + sortParam(sort);
    }

    public String categoryParam(MessageCategory category) {
        // Locale.ROOT keeps the lowercase conversion the same whatever the device language.
        return category == null ? null : category.name().toLowerCase(Locale.ROOT);
    }

    public String statusParam(Campaign.Status status) {
        return status == null ? null : status.name().toLowerCase(Locale.ROOT);
    }

    public String sortParam(MessageSort sort) {
        return sort == null ? null : sort.name().toLowerCase(Locale.ROOT);
    }
}
