package account;

public final class AuthSession {

    public final String getToken() {
        return this.token;
    }

    /**
     * Never returns null. An absent tokenSource reads as UNKNOWN.
     */
    public final TokenSource getTokenSource() {
        TokenSource tokenSource = this.tokenSource;
        return tokenSource == null ? TokenSource.UNKNOWN : tokenSource;
    }

    /**
     * Each annotation value equals its constant name.
     */
    public enum TokenSource {
        @ra.b_2("UNKNOWN")
        UNKNOWN,
        @ra.b_2("XILNEX")
        XILNEX,
        @ra.b_2("FACEBOOK")
        FACEBOOK,
        @ra.b_2("GOOGLE")
        GOOGLE,
        @ra.b_2("TWITTER")
        TWITTER;
    }

    public final String getExpiredOn() {
        return this.expiredOn;
    }

    /**
     * False when the field was never set, since a boolean defaults to false.
     */
    public final boolean isVerified() {
        return this.isVerified;
    }

    public final String getLastLoginDateTime() {
        return this.lastLoginDateTime;
    }

    public final String getUid() {
        return this.uid;
    }

    @ra.b_2("uid")
    private String uid;

    @ra.b_2("isVerified")
    private boolean isVerified;

    @ra.b_2("tokenSource")
    private TokenSource tokenSource;

    @ra.b_2("expiredOn")
    private String expiredOn;

    @ra.b_2("token")
    private String token;

    @ra.b_2("lastLoginDateTime")
    private String lastLoginDateTime;

}
