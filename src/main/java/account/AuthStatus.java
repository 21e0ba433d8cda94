/*
 * Reply read by Gson that says whether an account is registered and with which provider; only the
 * registered flag has a getter.
 */
package account;

import com.google.gson.annotations.SerializedName;

public final class AuthStatus {
    public final boolean isRegistered() {
        return this.registered;
    }

    @SerializedName("authProvider")
    private AuthProvider authProvider;
    @SerializedName("registered")
    private boolean registered;
}
