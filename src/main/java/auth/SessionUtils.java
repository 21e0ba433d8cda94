/*
 * Reports the social login's state to the logout path.
 */
package auth;

import social.LoginToken;

/**
 * Whether a social (Facebook) login is still active, so that logging out of the app also logs out
 * of it.
 */
public final class SessionUtils {
    public static boolean isLoggedIn() {
        return LoginToken.Companion.isCurrentAccessTokenActive();
    }
}
