/*
 * Gson model of an error body; ErrorMessageResolver returns its errorCode for failed responses.
 */
package app.network;

import com.google.gson.annotations.SerializedName;

@Deprecated
public final class ErrorBody {
    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("errorMessage")
    private String errorMessage;

    public final String getErrorCode() {
        return errorCode;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }
}
