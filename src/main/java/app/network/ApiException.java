package app.network;

import net.ApiError;

/**
 * Lets app errors carry just a message through ApiError listeners and resolvers.
 */
public class ApiException extends ApiError {
    public ApiException(String message) {
        super(message);
    }
}
