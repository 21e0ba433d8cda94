/*
 * Keeps the last fetched user profile and its fetch time in static fields. Every instance, and
 * every mapper in this package, therefore reads and writes one shared cache.
 */
package app.data;

import app.api2.AccountApi;
import profile.UserProfile;

import java.util.concurrent.TimeUnit;

public final class MemberProfileCache implements ProfileCache {
    public static final long CACHE_DURATION_MS = TimeUnit.MINUTES.toMillis(30);
    public static UserProfile profile;
    public static long lastFetchTime;
    public final AccountApi repository;

    public MemberProfileCache(AccountApi accountApi) {
        this.repository = accountApi;
    }

}
