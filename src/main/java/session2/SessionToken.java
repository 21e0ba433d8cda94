package session2;

/**
 * Type token of {@link UserSession}
 */
class SessionToken extends com.google.gson.reflect.TypeToken<UserSession> {

    /**
     * SessionManager2.loadSession passes this token's b to Gson to read a UserSession.
     */
    public SessionToken() {
    }
}
