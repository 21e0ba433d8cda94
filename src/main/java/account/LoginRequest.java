package account;

public final class LoginRequest {

    /**
     * Null for requests built with Facebook Credentials.
     */
    public final LoginCredentials getXilnex() {
        return  xilnex;
    }
    /**
     * Sets authProvider to XILNEX and fills only xilnex. facebook stays null.
     */
    public LoginRequest(LoginCredentials creds, Profile profile) {
        this.authProvider =  AuthProvider.XILNEX;
        this.xilnex = creds;
        this.profile = profile;
    }

    /**
     * Sets authProvider to FACEBOOK and fills only facebook. xilnex stays null.
     */
    public LoginRequest(Credentials creds, Profile profile) {
        this.authProvider =  AuthProvider.FACEBOOK;
        this.profile = profile;
        this.facebook = creds;
    }

    @ra.b_2("profile")
    private Profile profile;
    @ra.b_2("facebook")
    private Credentials facebook;
    @ra.b_2("xilnex")
    private LoginCredentials xilnex;
    @ra.b_2("authProvider")
    private AuthProvider authProvider;

}
