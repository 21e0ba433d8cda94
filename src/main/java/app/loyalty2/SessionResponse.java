/*
 * Gson model of a response that carries only a session key.
 */
package app.loyalty2;

import com.google.gson.annotations.SerializedName;

public final class SessionResponse {
    @SerializedName(value="sessionKey")
    private String sessionKey;

    public String getSessionKey() {
        return this.sessionKey;
    }
}
