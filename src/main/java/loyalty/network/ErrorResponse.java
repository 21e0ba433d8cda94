package loyalty.network;

import json.JsonField;

/**
 * Body of a 400 reply; only errorMessage is read, by LoyaltyErrorParser.
 */
public final class ErrorResponse {

    @JsonField("errorCode")
    private String errorCode;

    @JsonField("errorMessage")
    private String errorMessage;

    public final String getErrorMessage() {
        return errorMessage;
    }

}
