/*
 * Gives Gson the Void type for the voucher redeem response.
 */
package app.voucher;

class VoidTypeToken extends com.google.gson.reflect.TypeToken<Void> {
    public VoidTypeToken() {
    }
}
