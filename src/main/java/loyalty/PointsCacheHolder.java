/*
 * Keeps a static handle to the points repository and a session listener that drops the
 * repository's cached batch whenever the session changes.
 */
package loyalty;

import session2.SessionListener;
import session2.SessionManager2;
import session2.UserSession;

public final class PointsCacheHolder {
  public static final SessionManager2 eventBus = SessionManager2.getInstance();
  public static final SessionListener clearListener =
    new SessionListener() {
      @Override
      public final void onSessionChanged(UserSession currentSession) {
        // The static field is read once into a local, so the null check and the write use the same
        // repository.
        PointsRepository current = instance;
        if (current != null) {
          current.cachedBatch = null; // release cached points when the session changes
        }
      }
    };

  public static PointsRepository instance; // this instance holds cache records
}
