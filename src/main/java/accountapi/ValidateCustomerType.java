/*
 * Gson type token for the AuthStatus response parsed by AccountApi.validateCustomer.
 */
package accountapi;

import account.AuthStatus;

class ValidateCustomerType extends com.google.gson.reflect.TypeToken<AuthStatus> {
    public ValidateCustomerType() {}
}
