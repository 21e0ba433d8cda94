package account;

public final class LoginCredentials {

    /**
     * The authCode argument is stored as password.
     */
    public LoginCredentials(String contactNo, String authCode) {
        this.username = contactNo;
        this.password = authCode;
    }

    /**
     * Lookup-based login: password is explicitly null and the lookup request is carried instead.
     */
    public LoginCredentials(String contactNo, LookupRequest lookupRequest) {
        this.username = contactNo;
        this.password = null;
        this.lookup = lookupRequest;
    }

    public final String getUsername() {
        return this.username;
    }

    @ra.b_2("xLookup")
    private LookupRequest lookup;
    @ra.b_2("password")
    private String password;
    @ra.b_2("username")
    private String username;
    @ra.b_2("deviceid")
    private String deviceId;
}
