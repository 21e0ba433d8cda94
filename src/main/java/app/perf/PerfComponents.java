/*
 * Holds the values the two provider classes read: an analytics client, performance settings, and
 * lazy wrappers for the session component and config settings. The fields are final and set only
 * in the constructor. Null is accepted here and is caught only when a provider's get reaches that
 * field.
 */
package app.perf;

import sessions.SessionComponent;

import settings.ConfigSettings;

import performance.PerformanceSettings;

import analytics.AnalyticsClient;

import deferred.Lazy;

public final class PerfComponents
{
    public final AnalyticsClient analytics;
    public final PerformanceSettings performanceSettings;
    public final Lazy<SessionComponent> sessionManagerProvider;
    public final Lazy<ConfigSettings> configProvider;

    public PerfComponents(AnalyticsClient analytics,
            PerformanceSettings performanceSettings,
            Lazy<SessionComponent> sessionManagerProvider,
            Lazy<ConfigSettings> configProvider) {

        this.analytics = analytics;
        this.performanceSettings = performanceSettings;
        this.sessionManagerProvider = sessionManagerProvider;
        this.configProvider = configProvider;
    }
}
