/*
 * Gson type token declaring a Void response, used by AccountApi.fetchAccount.
 */
package accountapi;

class AccountsVoidType extends com.google.gson.reflect.TypeToken<Void> {
    public AccountsVoidType() {}
}
