package app.voucher;

/**
 * Its b field supplies the Void type for the redeem request.
 */
class VoidTypeToken extends ta.a_2<Void> {
    public VoidTypeToken() {
    }
}
