package app.network;

import app.typetoken.TypeToken;

/**
 * Type token for {@code ApiResponse<Object>}.
 */
class ApiResponseTypeToken extends TypeToken<ApiResponse<Object>> {
    /**
     * Subclassing captures ApiResponse<Object> as a generic type that can be read at runtime for
     * Gson.
     */
    public ApiResponseTypeToken() {}
}
