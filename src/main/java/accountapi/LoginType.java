package accountapi;

import account.AuthSession;

/**
 * Type argument AuthSession; AccountApi.login reads its b field as a Type.
 */
class LoginType extends ta.a_2<AuthSession> {
    public LoginType() {}
}
