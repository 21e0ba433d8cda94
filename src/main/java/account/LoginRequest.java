/*
 * Top-level login body that pairs a profile with credentials for one provider. The chosen
 * constructor sets authProvider and fills only the matching xilnex or facebook field, so the other
 * stays null and Gson leaves it out.
 */
package account;

import com.google.gson.annotations.SerializedName;

public final class LoginRequest {

    public final LoginCredentials getXilnex() {
        return  xilnex;
    }
    public LoginRequest(LoginCredentials creds, Profile profile) {
        this.authProvider =  AuthProvider.XILNEX;
        this.xilnex = creds;
        this.profile = profile;
    }

    /**
     * A Credentials argument selects FACEBOOK, while a LoginCredentials argument selects XILNEX.
     */
    public LoginRequest(Credentials creds, Profile profile) {
        this.authProvider =  AuthProvider.FACEBOOK;
        this.profile = profile;
        this.facebook = creds;
    }

    @SerializedName("profile")
    private Profile profile;
    @SerializedName("facebook")
    private Credentials facebook;
    @SerializedName("xilnex")
    private LoginCredentials xilnex;
    @SerializedName("authProvider")
    private AuthProvider authProvider;

}
