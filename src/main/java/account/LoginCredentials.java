/*
 * Username and password part of a login request, where the contact number becomes the username and
 * either an auth code is sent as the password or lookup data is sent instead.
 */
package account;

import com.google.gson.annotations.SerializedName;

public final class LoginCredentials {

    public LoginCredentials(String contactNo, String authCode) {
        this.username = contactNo;
        this.password = authCode;
    }

    /**
     * Password stays null, so Gson, which skips null fields by default, sends only username and
     * xLookup.
     */
    public LoginCredentials(String contactNo, LookupRequest lookupRequest) {
        this.username = contactNo;
        this.password = null;
        this.lookup = lookupRequest;
    }

    public final String getUsername() {
        return this.username;
    }

    @SerializedName("xLookup")
    private LookupRequest lookup;
    @SerializedName("password")
    private String password;
    @SerializedName("username")
    private String username;
    @SerializedName("deviceid")
    private String deviceId;
}
