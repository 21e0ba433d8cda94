/*
 * Unchecked base exception; null or blank messages become a fixed default text.
 */
package app.error;

public class AppException extends RuntimeException {
    public AppException() {
    }

    public AppException(String message, Throwable cause) {
        super(message == null || message.trim().isEmpty() ? "An error occurred" : message, cause);
    }
}
