package accountapi;

import account.AuthStatus;

/**
 * Type argument AuthStatus; AccountApi.validateCustomer reads its b field as a Type.
 */
class ValidateCustomerType extends ta.a_2<AuthStatus> {
    public ValidateCustomerType() {}
}
