/*
 * Repository that holds the member card API service, a cache threshold read from remote config,
 * and a summaries cache. SummaryMapper fills that cache and the provider's session listener clears
 * it.
 */
package app.loyalty;

import app.membercard.MemberCardApi;

import config.AppConstants;

import loyalty.network.LoyaltyApi;

import config.RemoteConfig;

import java.util.List;

public final class LoyaltyRepositoryImpl implements LoyaltyRepository {

    public List<HistoryEntry> cachedSummaries;
    /**
     * Static, so every instance shares one timestamp, and SummaryMapper sets it to epoch
     * milliseconds.
     */
    public static long lastFetchTime;

    public final MemberCardApi api;
    public final long cacheThresholdMs;

    // Creates the member card service and reads the cache threshold
    public LoyaltyRepositoryImpl (LoyaltyApi loyaltyApi) {
        this.api = loyaltyApi.getRetrofit().create(MemberCardApi.class);
        // Read only once here, because the field is final and keeps its first value.
        this.cacheThresholdMs = RemoteConfig.getLong(":loyalty:membership:cache-threshold", AppConstants.sessionTimeoutMillis).longValue();
    }
}
