/*
 * Lazily builds one CacheOwner over a MemberProfileCache and returns it from every accessor, so
 * all callers share its cached profile.
 */
package profile;

import app.api2.AccountApi;
import app.common.CacheOwner;
import app.data.MemberProfileCache;
import loyalty.network.LoyaltyApi;

/**
 * Hands out the one member-profile source, built on first use over the loyalty API client.
 */
public final class ServiceLocator {

    private static CacheOwner profileSource;

    /**
     * Synchronized so that two first calls cannot build two instances; later calls return the
     * stored one.
     */
    public static synchronized CacheOwner getProfileSource() {
        if (profileSource == null) {
            AccountApi api = LoyaltyApi.getInstance().getRetrofit().create(AccountApi.class);
            profileSource = new CacheOwner(new MemberProfileCache(api));
        }
        return profileSource;
    }

    /**
     * This accessor and the ones below are aliases that all return the same instance through
     * getProfileSource.
     */
    public static CacheOwner getInstance() {
        return getProfileSource();
    }

    public static CacheOwner provideProfileRepository() {
        return getProfileSource();
    }

    public static CacheOwner provideSessionSource() {
        return getProfileSource();
    }

    public static CacheOwner getService() {
        return getProfileSource();
    }

    public static CacheOwner getAuthModule() {
        return getProfileSource();
    }

    public static CacheOwner getRepository() {
        return getProfileSource();
    }
}
