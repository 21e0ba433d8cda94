package app.network;

import serialization.JsonField;

/**
 * Wrapper class for server responses. Fields are mapped by the names given in {@link JsonField}.
 */
public final class ApiResponse<T> {

    @JsonField("ok")
    private boolean ok;

    @JsonField("status")
    private String status;

    @JsonField("warning")
    private String warning;

    @JsonField("error")
    private String error;

    /**
     * Response payload.
     */
    @JsonField("data")
    private T data;

    /**
     * Read as an int; a value beyond int range makes parsing fail.
     */
    @JsonField("timestamp")
    private int timestamp;

    @JsonField("errorCode")
    private String errorCode;

    @JsonField("errorMessage")
    private String errorMessage;

    /**
     * Gets the error message, falling back to {@code errorMessage} when {@code error} is absent.
     */
    public String getError() {
        // For example, {"errorMessage":"x"} with no "error" key gives "x"; both absent gives null.
        return error != null ? error : errorMessage;
    }

    /**
     * Gets the warning message.
     */
    public String getWarning() {
        return warning;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Prefix stays "WbResponse"; errorCode and errorMessage are not printed.
        return new StringBuilder("WbResponse{")
                .append("ok=")
                .append(ok)
                .append(", status='")
                .append(status).append('\'')
                .append(", warning='")
                .append(warning).append('\'')
                .append(", error='")
                .append(error).append('\'')
                .append(", data=")
                .append(data)
                .append(", timestamp=")
                .append(timestamp)
                .append('}')
                .toString();
    }
}
