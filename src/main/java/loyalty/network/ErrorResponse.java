/*
 * Gson target for a JSON error body; only errorMessage has a getter.
 */
package loyalty.network;

import com.google.gson.annotations.SerializedName;

public final class ErrorResponse {

    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("errorMessage")
    private String errorMessage;

    public final String getErrorMessage() {
        return errorMessage;
    }

}
