package accountapi;

import account.Profile;

/**
 * Type argument Profile; AccountApi.getAccounts reads its b field as a Type.
 */
class AccountListType extends ta.a_2<Profile> {
    public AccountListType() {}
}
