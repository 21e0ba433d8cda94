package app.network;

import serialization.JsonField;

/**
 * JSON error body read by ErrorMessageResolver, which returns only errorCode.
 */
@Deprecated
public final class ErrorBody {
    @JsonField("errorCode")
    private String errorCode;

    @JsonField("errorMessage")
    private String errorMessage;

    public final String getErrorCode() {
        return errorCode;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }
}
