/*
 * A Retrofit converter placed in front of another one. It reads the whole body as text and parses
 * it with Gson's JsonParser. It then throws for a failed envelope, swaps the text for the data
 * member, or leaves the text unchanged. Finally it builds a new body with the original content
 * type for the delegate.
 */
package wrapping;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Unwraps the loyalty service's reply envelope, the fields of app.network.ApiResponse:
 * {"ok", "status", "warning", "error", "data", "timestamp", "errorCode", "errorMessage"}. The
 * "data" member is handed to the next converter (the JSON one) as the body. A reply with
 * "ok": false fails with its error text. A body that is not an envelope (no boolean "ok") is
 * handed on unchanged.
 */
public final class WrappedBodyConverter implements Converter<ResponseBody, Object> {

    public final Converter<ResponseBody, ?> delegate;

    /**
     * @param delegate the converter that parses the unwrapped data
     * @param variant  the shrinker's selector of this merged converter class; 13 is this
     *                 unwrapping form, the only one the app creates
     */
    public WrappedBodyConverter(Converter<ResponseBody, ?> delegate, int variant) {
        this.delegate = delegate;
    }

    @Override
    public Object convert(ResponseBody body) throws IOException {
        final MediaType contentType = body.contentType();
        String text;
        // A response body can be read only once, so it is drained into a string and closed even if
        // reading fails. The delegate gets a new body built from that string.
        try {
            text = body.string();
        } finally {
            body.close();
        }

        JsonElement json;
        try {
            json = JsonParser.parseString(text);
        } catch (JsonParseException e) {
            // Not JSON: the next converter reports it as a parse failure.
            json = null;
        }

        if (json != null && json.isJsonObject()) {
            final JsonObject envelope = json.getAsJsonObject();
            final JsonElement ok = envelope.get("ok");
            // Only a real JSON boolean counts. "ok" given as the string "true" or as a number
            // leaves the body to pass through whole.
            if (ok != null && ok.isJsonPrimitive() && ok.getAsJsonPrimitive().isBoolean()) {
                if (!ok.getAsBoolean()) {
                    // The IOException becomes the call's failure and carries the envelope's own
                    // message.
                    throw new IOException(errorText(envelope));
                }
                final JsonElement data = envelope.get("data");
                // A missing or null data member reaches the next converter as JSON null.
                text = data == null ? "null" : data.toString();
            }
        }

        // For example, {"ok":true,"data":{"id":5}} reaches the delegate as {"id":5}.
        return delegate.convert(ResponseBody.create(contentType, text));
    }

    /** Same precedence as ApiResponse.getError: error, then errorMessage, then the status. */
    private static String errorText(JsonObject envelope) {
        // The first key that holds a primitive wins: {"error":null,"status":404} gives "404",
        // because a JSON null, object or array is skipped.
        for (String key : new String[]{"error", "errorMessage", "status"}) {
            final JsonElement value = envelope.get(key);
            if (value != null && value.isJsonPrimitive()) {
                return value.getAsString();
            }
        }
        return "Request failed";
    }
}
