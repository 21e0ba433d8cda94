/*
 * Username and access token pair that LoginRequest sends as its facebook part.
 */
package account;

import com.google.gson.annotations.SerializedName;

public final class Credentials {
    @SerializedName("username")
    private String username;
    @SerializedName("accessToken")
    private String accessToken;

    /**
     * Arguments come token first and user id second, the reverse of the field order.
     */
    public Credentials(String token, String userId) {
        this.username = userId;
        this.accessToken = token;
    }
}
