/*
 * Three no-argument sign-in actions that an implementing screen provides.
 */
package config;

public interface SignInHandler {
    void requestSignIn();

    void openSignIn();

    void startSignIn();
}
