/*
 * Gson request body for an access token, with the fixed scope "LIVEORDER" and a validity in
 * minutes set by the constructor.
 */
package app.loyalty2;

import com.google.gson.annotations.SerializedName;

public final class AccessTokenRequest {
    @SerializedName(value="accessScope")
    private String accessScope = "LIVEORDER";
    @SerializedName(value="tokenValidInMinute")
    private int tokenValidInMinute;

    public AccessTokenRequest(int n) {
        this.tokenValidInMinute = n;
    }
}
