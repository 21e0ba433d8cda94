/*
 * Holds the static Context that the network classes read through getContext, which throws until
 * context is assigned. Also builds logging tags and maps Volley errors to display text:
 * connection, timeout and parse errors get fixed strings, errors without a response return their
 * own message, and known status codes get their own strings. A 400 body is parsed as ApiResponse,
 * using its warning first and its error next.
 */
package app.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.obtevia.llaollao.R;

import com.android.volley.VolleyError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;

import java.lang.reflect.Type;

/**
 * Helper class that contains the essential utilities.
 *
 * {@link #context} has to be set before {@link #getContext()} is used.
 */
public final class VolleyUtils {

    @SuppressLint("StaticFieldLeak")
    public static Context context;
    /**
     * Only reset writes this field here.
     */
    public static boolean initialized;

    /** Creates a meta logging tag based on the given lookup string. */
    public static String tagFor(String lookup) {
        // tagFor("req") gives "wb_volley_req".
        return "wb_volley" + "_" + lookup;
    }

    /**
     * Gets a sensible error message based on the given {@code ApiError}.
     */
    @Deprecated
    public static String getErrorMessage(VolleyError error) {
        Context context = getContext();

        // Checked by error subclass before any response is read, so these never touch
        // networkResponse.
        if (error instanceof NoConnectionError) {
            return context.getString(R.string.volley_error_network);
        }

        if (error instanceof TimeoutError) {
            return context.getString(R.string.volley_error_timeout);
        }

        if (error instanceof ParseError) {
            Log.e("wb_volley", "getErrorMessage: ParseError", error);
            return context.getString(R.string.volley_error_parse);
        }

        if (error.networkResponse == null) {
            // May return null if the error was built without a message.
            return error.getMessage();
        }

        switch (error.networkResponse.statusCode) {
            case 400:
                Gson gson = new Gson();
                // Decodes as ApiResponse<Object>, so the data payload stays untyped and is not
                // read here.
                final Type type = new ApiResponseTypeToken().type;
                ApiResponse response = null;

                try {
                    // The body is decoded with the platform default charset.
                    response = gson.fromJson(new String(error.networkResponse.data), type);
                } catch (Exception e) {
                    Log.e("wb_volley", "getErrorMessage: (400) ParseError", e);
                    return context.getString(R.string.volley_error_400_parse);
                }

                if (response == null) {
                    return context.getString(R.string.volley_error_400_default);
                }

                // A warning wins over an error; getError itself falls back to errorMessage when
                // error is absent.
                if (response.getWarning() != null) {
                    return response.getWarning();
                }

                if (response.getError() != null) {
                    return response.getError();
                }

                return context.getString(R.string.volley_error_400_default);

            case 401:
                return context.getString(R.string.volley_error_401_default);
            case 403:
                return context.getString(R.string.volley_error_403_default);
            case 404:
                return context.getString(R.string.volley_error_404_default);
            case 409:
                return context.getString(R.string.volley_error_409_default);
            case 500:
                return context.getString(R.string.volley_error_500_default);
            case 503:
                return context.getString(R.string.volley_error_503_default);
            // Any other status, for example 502, gets the general text.
            default:
                return context.getString(R.string.volley_error_general);
        }
    }

    public static void reset() {
        // Leaves context untouched, so getContext keeps working after a reset.
        initialized = false;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("Call #init(context) to begin");
        }

        return context;
    }
}
