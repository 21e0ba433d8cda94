/*
 * Gson type token for the Profile response that AccountApi.getAccounts parses.
 */
package accountapi;

import account.Profile;

class AccountListType extends com.google.gson.reflect.TypeToken<Profile> {
    public AccountListType() {}
}
