// Stand-in for the BraveDex payment SDK's exception (not among the SDK sources in the tree).
package v1;

public class PaymentException extends RuntimeException {
    public PaymentException(String message) {
        super(message);
    }

    public PaymentException(Throwable cause) {
        super(cause);
    }
}
