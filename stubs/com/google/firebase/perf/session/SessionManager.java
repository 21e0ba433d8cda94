// Stand-in for Firebase Performance's session manager (needs a Firebase project). The app's perf
// providers only fetch the singleton.
package com.google.firebase.perf.session;

/**
 * Keeps no session state, unlike Firebase's session manager, which tracks the current performance
 * session.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }
}
