package accountapi;

import account.AuthStatus;

/**
 * Type argument AuthStatus; AccountApi.validate reads its b field as a Type.
 */
class ChangePasswordType extends ta.a_2<AuthStatus> {
    public ChangePasswordType() {}
}
