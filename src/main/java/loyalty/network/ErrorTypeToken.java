/*
 * Fixes TypeToken to ErrorResponse; LoyaltyErrorParser uses its type for Gson.
 */
package loyalty.network;

import app.typetoken.TypeToken;

class ErrorTypeToken extends TypeToken<ErrorResponse> {}
