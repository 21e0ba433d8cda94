// Stand-in: Facebook's AccessToken under the name social.LoginToken; the implementation is k4.a_2
// (stubs). token = the token string. Companion gives the current token (none until a login
// succeeds, which the stand-in never does) and whether it is active (present and not expired).
package social;

public class LoginToken extends k4.a_2 {
    public static final Companion Companion = new Companion();
    public final String token;

    public LoginToken(String token) {
        super(token);
        this.token = token;
    }

    public static final class Companion {
        public LoginToken getCurrentAccessToken() {
            k4.a_2 current = k4.a_2.a();
            return current == null || current instanceof LoginToken ? (LoginToken) current : new LoginToken(current.e);
        }

        public boolean isCurrentAccessTokenActive() {
            // Checks only that a token exists, unlike Facebook's AccessToken, which also requires
            // it unexpired.
            return k4.a_2.a() != null;
        }
    }
}
