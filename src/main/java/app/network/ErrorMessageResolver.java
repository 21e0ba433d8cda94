package app.network;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.obtevia.llaollao.R;

import com.android.volley.VolleyError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;

import java.lang.reflect.Type;

import app.typetoken.TypeToken;

@Deprecated
public final class ErrorMessageResolver {

    /**
     * Maps the given error to a message. Connection, timeout and parse errors get fixed texts; otherwise
     * the error code is read from the response body, or the status code is returned when the body cannot be parsed.
     *
     * @param context required for accessing string resources.
     * @param error the error to describe.
     * @return the resolved message.
     */
    @Deprecated
    public static String getErrorMessage(Context context, VolleyError error) {

        // Type checks come first because they need no response body.
        if (error instanceof NoConnectionError) {
            return context.getString(R.string.volley_error_network);
        }

        if (error instanceof TimeoutError) {
            return context.getString(R.string.volley_error_timeout);

        }

        // GsonRequest wraps parse and charset failures in this type, so it gets the parse message.
        if (error instanceof ParseError) {
            Log.e("wb_volley", "getErrorMessage: ParseError", error);
            return context.getString(R.string.volley_error_parse);
        }

        // With no response to read, the exception message is returned, which may be null.
        if (error.networkResponse == null) {
            return error.getMessage();
        }

        Gson gson = new Gson();
        final TypeToken<ErrorBody> typeToken = new TypeToken<ErrorBody>() {};
        final Type type = typeToken.type;

        // Decoded with the platform default charset, not the charset header GsonRequest uses.
        String dataBefore = new String(error.networkResponse.data);
        String statusCode = String.valueOf(error.networkResponse.statusCode);

        ErrorBody errorBody;
        try {
            errorBody = gson.fromJson(dataBefore, type);
        } catch (Exception e) {
            Log.e("wb_volley", String.format("(400) Unable to parse response data.\n'%s'", dataBefore), e);
            // An unparseable body yields the bare status code, e.g. "500".
            return statusCode;
        }

        // An empty or "null" body parses to null and gives the status code; a body without
        // errorCode returns null.
        return errorBody != null ? errorBody.getErrorCode() : statusCode;
    }
}
