/*
 * RemoteConfig implements this, and both of its sign-in methods start the same sign-in routine.
 */
package config;

public interface AuthHandler {
    void signIn();

    void signOut();

    void requestSignIn();
}
