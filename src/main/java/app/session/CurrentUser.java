/*
 * Serializable value object for the signed-in session, built by AppAccount.loadUser and checked
 * with isInvalid before AppAccount.saveUser stores it. Gson annotations name the JSON keys for the
 * private fields, while the public username and source keep their field names.
 */
package app.session;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

import account.AuthSession;

import app.auth.ui.Helpers;

import com.google.gson.annotations.SerializedName;

import logging.NativeLibLoader;

public final class CurrentUser implements Serializable {

    public static final String tag = NativeLibLoader.get("CurrentUser");

    /**
     * Gson reads userId from the uid key and, below, verified from isVerified; the other annotated
     * names match their fields.
     */
    @SerializedName("uid")
    private String userId;

    @SerializedName("lastLoginDateTime")
    private String lastLoginDateTime;

    @SerializedName("token")
    private String token;

    @SerializedName("expiredOn")
    private String expiredOn;

    @SerializedName("isVerified")
    private boolean verified;

    public String username;

    public AuthSession.TokenSource source;

    public CurrentUser(String userId, String username, boolean verified, String lastLoginDateTime, String token, AuthSession.TokenSource source, String expiredOn) {
        this.userId = userId;
        this.username = username;
        this.verified = verified;
        this.lastLoginDateTime = lastLoginDateTime;
        this.token = token;
        this.source = source;
        this.expiredOn = expiredOn;
    }

    @Override
    public final String toString() {
        // The text lists every field except source.
        StringBuilder builder = Helpers.newBuilder("CurrentUser{userId='");
        Helpers.appendWithChar(builder, userId, '\'', ", username='");
        Helpers.appendWithChar(builder, username, '\'', ", isVerified=");
        builder.append(verified);
        builder.append(", lastLoginDateTime='");
        Helpers.appendWithChar(builder, lastLoginDateTime, '\'', ", token='");
        Helpers.appendWithChar(builder, token, '\'', ", expiredOn='");
        return builder.append(expiredOn).append('\'').append('}').toString();
    }

    /**
     * Logs every empty field rather than stopping at the first; userId, username, token or
     * expiredOn make it return true, while an empty lastLoginDateTime is only logged.
     */
    public final boolean isInvalid() {
        boolean isErr = false;

        if (TextUtils.isEmpty(userId)) {
            Log.e(tag, "'userId' is null or empty.");
            isErr = true;
        }
        if (TextUtils.isEmpty(username)) {
            Log.e(tag, "'username' is null or empty.");
            isErr = true;
        }
        if (TextUtils.isEmpty(lastLoginDateTime)) {
            Log.e(tag, "'lastLoginDateTime' is null or empty.");
        }
        if (TextUtils.isEmpty(token)) {
            Log.e(tag, "'token' is null or empty.");
            isErr = true;
        }
        if (TextUtils.isEmpty(expiredOn)) {
            Log.e(tag, "'expiredOn' is null or empty.");
            isErr = true;
        }

        return isErr;
    }

    public final String getExpiredOn() {
        return expiredOn;
    }

    public final boolean getVerified() {
        return verified;
    }

    public final String getLastLoginDateTime() {
        return lastLoginDateTime;
    }

    public final String getToken() {
        return token;
    }

    /**
     * A null source reads as UNKNOWN, so callers such as AppAccount.saveUser can call toString on
     * the result.
     */
    public final AuthSession.TokenSource getSource() {
        return source == null ? AuthSession.TokenSource.UNKNOWN : source;
    }

    public final String getUserId() {
        return userId;
    }

    public final String getUsername() {
        return username;
    }
}
