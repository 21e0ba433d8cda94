// Stand-in for the marketing SDK's response (see SMTNetworkManager): whether it succeeded, the HTTP
// status and the message (the answer's body, or the reason it failed).
package com.pritanor.android.network.models;

public class SMTResponse {
    public final boolean success;
    public final int httpCode;
    private final String message;

    public SMTResponse(boolean success, int httpCode, String message) {
        this.success = success;
        this.httpCode = httpCode;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
