package account;

public final class Credentials {
    @ra.b_2("username")
    private String username;
    @ra.b_2("accessToken")
    private String accessToken;

    /**
     * Argument order is token first, then userId, which is the reverse of the field order.
     */
    public Credentials(String token, String userId) {
        this.username = userId;
        this.accessToken = token;
    }
}
