/*
 * Gson type token for an AuthStatus response, used by AccountApi.validate.
 */
package accountapi;

import account.AuthStatus;

class ChangePasswordType extends com.google.gson.reflect.TypeToken<AuthStatus> {
    public ChangePasswordType() {}
}
