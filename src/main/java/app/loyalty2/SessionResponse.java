package app.loyalty2;

import app.json.JsonField;

/**
 * Holds only the session key from JSON. It is null when the key is absent.
 */
public final class SessionResponse {
    @JsonField(value="sessionKey")
    private String sessionKey;

    public String getSessionKey() {
        return this.sessionKey;
    }
}
