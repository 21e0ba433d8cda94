/*
 * Holds a login session that Gson reads from JSON: the token, its expiry and source, the user id,
 * a verified flag and the last login time. No code here sets the fields, so they are filled only
 * when Gson deserializes the JSON, and callers read them through getters.
 */
package account;

import com.google.gson.annotations.SerializedName;

public final class AuthSession {

    public final String getToken() {
        return this.token;
    }

    /**
     * Returns UNKNOWN instead of null when the JSON had no tokenSource, or had a value Gson could
     * not match to any constant.
     */
    public final TokenSource getTokenSource() {
        TokenSource tokenSource = this.tokenSource;
        return tokenSource == null ? TokenSource.UNKNOWN : tokenSource;
    }

    public enum TokenSource {
        @SerializedName("UNKNOWN")
        UNKNOWN,
        @SerializedName("XILNEX")
        XILNEX,
        @SerializedName("FACEBOOK")
        FACEBOOK,
        @SerializedName("GOOGLE")
        GOOGLE,
        @SerializedName("TWITTER")
        TWITTER;
    }

    public final String getExpiredOn() {
        return this.expiredOn;
    }

    public final boolean isVerified() {
        return this.isVerified;
    }

    public final String getLastLoginDateTime() {
        return this.lastLoginDateTime;
    }

    public final String getUid() {
        return this.uid;
    }

    @SerializedName("uid")
    private String uid;

    @SerializedName("isVerified")
    private boolean isVerified;

    @SerializedName("tokenSource")
    private TokenSource tokenSource;

    @SerializedName("expiredOn")
    private String expiredOn;

    @SerializedName("token")
    private String token;

    @SerializedName("lastLoginDateTime")
    private String lastLoginDateTime;

}
