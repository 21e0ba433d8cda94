package app.network;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper class for server responses. Fields are mapped by the names given in {@link JsonField}.
 */
public final class ApiResponse<T> {

    @SerializedName("ok")
    private boolean ok;

    @SerializedName("status")
    private String status;

    @SerializedName("warning")
    private String warning;

    @SerializedName("error")
    private String error;

    /**
     * Response payload.
     */
    @SerializedName("data")
    private T data;

    /**
     * Read as an int; a value beyond int range makes parsing fail.
     */
    @SerializedName("timestamp")
    private int timestamp;

    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("errorMessage")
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
