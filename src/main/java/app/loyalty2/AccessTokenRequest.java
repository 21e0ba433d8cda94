package app.loyalty2;

import app.json.JsonField;

/**
 * Request body with a fixed access scope of "LIVEORDER". Only the lifetime varies.
 */
public final class AccessTokenRequest {
    @JsonField(value="accessScope")
    private String accessScope = "LIVEORDER";
    @JsonField(value="tokenValidInMinute")
    private int tokenValidInMinute;

    /**
     * n is the token lifetime in minutes and is stored without any range check.
     */
    public AccessTokenRequest(int n) {
        this.tokenValidInMinute = n;
    }
}
