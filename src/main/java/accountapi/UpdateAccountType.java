/*
 * Gson type token for the AuthSession response parsed by AccountApi.updateAccount.
 */
package accountapi;

import account.AuthSession;

class UpdateAccountType extends com.google.gson.reflect.TypeToken<AuthSession> {
    public UpdateAccountType() {}
}
