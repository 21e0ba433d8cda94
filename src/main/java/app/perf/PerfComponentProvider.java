/*
 * A Provider that returns one of four performance-monitoring dependencies, chosen by the integer
 * id fixed at construction. Id 0 returns PerfConfig.getInstance() and id 2 returns
 * RemoteConfigManager.getInstance(). Id 1 returns the module's PerformanceSettings. Any other id
 * returns the module's lazy ConfigSettings wrapper. No branch returns null; each throws
 * NullPointerException instead, so a missing module value fails at the first get call instead of
 * later.
 */
package app.perf;

import perfconfig.PerfConfig;

import com.google.firebase.perf.config.RemoteConfigManager;

import settings.ConfigSettings;

import deferred.Lazy;

import performance.PerformanceSettings;

import inject.Provider;

public final class PerfComponentProvider implements Provider
{
    public final int id;
    public final PerfComponents module;

    public PerfComponentProvider(PerfComponents module, int id) {
        this.id = id;
        this.module = module;
    }

    @Override
    public final Object get()
    {
        switch(id)
        {
            case 0:
                PerfConfig config = PerfConfig.getInstance();
                if (config != null) {
                    return config;
                }
                else {
                    throw new NullPointerException( "Cannot return null from a non-@Nullable @Provides method");
                }
            case 1:
                PerformanceSettings settings = module.performanceSettings;
                if(settings != null) {
                    return settings;
                }
                else {
                    throw new NullPointerException( "Cannot return null from a non-@Nullable @Provides method");
                }
            case 2:
                RemoteConfigManager performanceManager = RemoteConfigManager.getInstance();
                if (performanceManager != null) {
                    return performanceManager;
                }
                else {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
            // Every id other than 0, 1 and 2 lands here, including negatives.
            default:
                Lazy<ConfigSettings> configProvider = module.configProvider;
                if(configProvider != null) {
                    // This returns the Lazy wrapper itself, not a ConfigSettings. The caller
                    // resolves it when needed.
                    return configProvider;
                }
                else {
                    throw new NullPointerException( "Cannot return null from a non-@Nullable @Provides method");
                }
        }
    }
}
