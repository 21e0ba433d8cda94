package session2;

/**
 * Type token of {@link UserSession}
 */
class SessionToken extends ta.a_2<UserSession> {

    /**
     * SessionManager2.loadSession passes this token's b to Gson to read a UserSession.
     */
    public SessionToken() {
    }
}
