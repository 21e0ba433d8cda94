package account;

/**
 * Each annotation value equals its constant name.
 */
public enum AuthProvider {
    @ra.b_2("XILNEX") XILNEX,
    @ra.b_2("FACEBOOK") FACEBOOK
}
