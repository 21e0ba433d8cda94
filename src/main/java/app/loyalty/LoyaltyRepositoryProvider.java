/*
 * Keeps one lazily created repository and clears its summaries cache whenever SessionManager2
 * reports a session change.
 */
package app.loyalty;

import loyalty.network.LoyaltyApi;

import session2.SessionListener;
import session2.SessionManager2;
import session2.UserSession;

public final class LoyaltyRepositoryProvider {

    // Lifecycle manager
    public static final SessionManager2 lifecycle = SessionManager2.getInstance();

    public static LoyaltyRepositoryImpl instance;

    // Clears the cached summaries whenever the session changes
    public static final SessionListener listener = new SessionListener() {

        @Override
        public final void onSessionChanged(UserSession uSession) {
            // The null check covers a session change that arrives before getRepository has
            // assigned the instance.
            if (instance != null) {
                instance.cachedSummaries = null;    // Reset cache here
            }
        }
    };

    /**
     * The first call registers the listener and creates the instance together; later calls return
     * that same instance without adding the listener again.
     */
    public static LoyaltyRepository getRepository() {
        if (instance == null) {
            lifecycle.addListener(listener);
            instance = new LoyaltyRepositoryImpl(LoyaltyApi.getInstance());
        }
        return instance;
    }
}
