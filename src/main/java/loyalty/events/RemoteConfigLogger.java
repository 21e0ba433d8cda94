/*
 * Passes the session username and tagged result messages to a logger. The constructor stores the
 * logger first, then registers with SessionManager2 and replays its current session, so the logger
 * gets a value at once.
 */
package loyalty.events;

import app.callback2.ResultListener;
import e8.e_2;
import session2.SessionListener;
import session2.SessionManager2;
import session2.UserSession;

public final class RemoteConfigLogger implements ResultListener, SessionListener {

    public final e_2 logger;

    public RemoteConfigLogger(e_2 logger) {
        this.logger = logger;
        SessionManager2 sessionManager = SessionManager2.getInstance();
        sessionManager.addListener(this);
        onSessionChanged(sessionManager.session);
    }

    @Override
    public void onSessionChanged(UserSession session) {
        // No session and a session without a username both pass an empty string to d.
        if (session == null) {
            logger.d("");
            return;
        }

        if (session.getUsername() == null) {
            logger.d("");
            return;
        }

        logger.d(session.getUsername());
    }

    @Override
    public void onResult(String tag, String message) {
        // Example: tag sync with message done is passed to b as [sync] - done.
        logger.b("[" + tag + "] - " + message);
    }

}
