package accountapi;

import account.AuthSession;

/**
 * Type argument AuthSession; AccountApi.updateAccount reads its b field as a Type.
 */
class UpdateAccountType extends ta.a_2<AuthSession> {
    public UpdateAccountType() {}
}
