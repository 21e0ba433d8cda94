/*
 * Wraps one value in a public final field; the constructor keeps the value and discards the flags
 * argument.
 */
package connection;

/**
 * Holds the membership collection (the payment gateway) that top-up requests are sent through.
 * TopUpCreditFragment makes it once and shares it through ServiceCache. The second argument is
 * the option bits the caller passes; nothing here depends on them.
 */
public final class ConnectionFactory {
    /**
     * Set once in the constructor, so every holder of the shared instance reads the same value.
     */
    public final Object value;

    public ConnectionFactory(Object value, int flags) {
        this.value = value;
    }
}
