/*
 * Pairs an authentication action, login or register, with the user it applies to.
 */
package auth;

import app.session.CurrentUser;

public final class AuthRequest {
    public enum AuthType {
        LOGIN,
        REGISTER
    }

    public AuthType type;
    public CurrentUser user;

    public AuthRequest(AuthType type, CurrentUser user) {
        this.type = type;
        this.user = user;
    }
}
