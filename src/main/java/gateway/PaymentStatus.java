/*
 * Immutable result whose public final fields are set once in the constructor; status and message
 * are kept exactly as given, including null.
 */
package gateway;

/**
 * A gateway's answer to a payment: success, or the gateway's status code and message.
 */
public final class PaymentStatus {
    public final boolean success;
    public final String status;
    public final String message;

    public PaymentStatus(boolean success, String status, String message) {
        this.success = success;
        this.status = status;
        this.message = message;
    }
}
