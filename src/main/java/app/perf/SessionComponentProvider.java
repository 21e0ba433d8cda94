/*
 * A Provider for session-related dependencies, chosen by an id fixed at construction. Id 0 returns
 * the module's AnalyticsClient, id 1 its lazy SessionComponent wrapper, and any other id the
 * SessionManager singleton. Each branch throws NullPointerException rather than return null, so a
 * missing value fails at get. Several instances can share one PerfComponents module with different
 * ids, as PerfComponentProvider also does.
 */
package app.perf;

import com.google.firebase.perf.session.SessionManager;

import sessions.SessionComponent;

import deferred.Lazy;

import analytics.AnalyticsClient;

import inject.Provider;

public final class SessionComponentProvider implements Provider
{
    public final int id;
    public final PerfComponents module;

    public SessionComponentProvider(PerfComponents module, int id) {
        this.id = id;
        this.module = module;
    }

    @Override
    public final Object get()
    {
        switch(id)
        {
            case 0:
                AnalyticsClient analytics = module.analytics;
                if (analytics != null) {
                    return analytics;
                }
                else {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
            case 1:
                Lazy<SessionComponent> sessionProvider = module.sessionManagerProvider;
                if(sessionProvider != null) {
                    return sessionProvider;
                }
                else {
                    throw new NullPointerException( "Cannot return null from a non-@Nullable @Provides method");
                }
            // Every id other than 0 and 1 lands here, including negatives.
            default:
                SessionManager sessionManager = SessionManager.getInstance();
                if(sessionManager != null) {
                    return sessionManager;
                }
                else {
                    throw new NullPointerException( "Cannot return null from a non-@Nullable @Provides method");
                }
        }
    }
}
