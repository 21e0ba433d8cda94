// Stand-in for the Facebook SDK's app-settings fetcher (FetchedAppSettingsManager; renamed
// app.internal.RemoteConfigFetcher). Settings come from the Graph API for a Facebook app id; there
// is neither here, so there are no settings (null).
package app.internal;

public final class RemoteConfigFetcher {
    private RemoteConfigFetcher() {
    }

    public static RemoteConfig fetchSettings(String applicationId, boolean forceRequery) {
        return null;
    }
}
