/*
 * Gson type token for the AuthSession response parsed by AccountApi.login.
 */
package accountapi;

import account.AuthSession;

class LoginType extends com.google.gson.reflect.TypeToken<AuthSession> {
    public LoginType() {}
}
