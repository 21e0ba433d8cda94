package app.error;

/**
 * An exception whose only purpose is to convey a message.
 */
public final class MessageException extends AppException {

    /**
     * Has no cause. A blank message gets AppException's default text.
     */
    public MessageException(String message) {
        super(message, null);
    }
}
