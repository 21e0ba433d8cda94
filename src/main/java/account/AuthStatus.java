package account;

/**
 * registered is false unless it is set.
 */
public final class AuthStatus {
    public final boolean isRegistered() {
        return this.registered;
    }

    @ra.b_2("authProvider")
    private AuthProvider authProvider;
    @ra.b_2("registered")
    private boolean registered;
}
