/*
 * Exposes the current session token without requiring an activity.
 */
package auth;

import session2.SessionManager2;

/**
 * The signed-in session's token, for screens that check the sign-in first.
 */
public final class AppSession {

    private AppSession() {
    }

    public static String getToken() {
        // The caller must check sign-in first, because a null session makes this line throw
        // NullPointerException.
        return SessionManager2.getInstance().session.getToken();
    }
}
