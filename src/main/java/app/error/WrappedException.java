/*
 * Concrete AppException with a message and optional cause; blank messages get the base default.
 */
package app.error;

/**
 * A generic, wrapped exception.
 */
public final class WrappedException extends AppException {

    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }

    public WrappedException(String message) {
        super(message, null);
    }
}
