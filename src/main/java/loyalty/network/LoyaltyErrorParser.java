/*
 * Turns a throwable from a loyalty call into an exception carrying a localized, user-facing
 * message. Host lookup failures, timeouts and JSON syntax errors are told apart by type. HTTP
 * errors are split by status code, and a 400 body is parsed as an ErrorResponse so the server's
 * own message can be shown.
 */
package loyalty.network;

import android.content.Context;
import android.util.Log;

import app.auth.ui.Helpers;
import app.error.SignInRequiredException;
import app.error.WrappedException;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obtevia.llaollao.R;

import config.RemoteConfig;
import okhttp3.ResponseBody;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public final class LoyaltyErrorParser {
    
    /**
     * Captured once when the parser is built, which happens while LoyaltyApi is initialized.
     */
    public final Context context = RemoteConfig.getContext();
    public final Gson gson = new Gson();
    public final Type errorTypeToken = new ErrorTypeToken().type;

    public final Throwable parseThrowable(final Throwable t) {
        // Logging happens only when debug is on and the printThr value is true, which is the
        // default.
        if (RemoteConfig.debug && RemoteConfig.get("__lc.service.printThr", Boolean.TRUE)) {
            Log.e(RemoteConfig.get("__lc.service.thrTag", "wb_thr"), "parseThrowable: LoyaltyDefaultErrorParser", t);
        }
        
        if (t instanceof UnknownHostException) {
            return new WrappedException(context.getString(R.string.loyalty2_error_networkError), t);
        } else if (t instanceof SocketTimeoutException) {
            return new WrappedException(context.getString(R.string.loyalty2_error_connectionTimeout), t);
        } else if (t instanceof JsonSyntaxException) {
            return new WrappedException(context.getString(R.string.loyalty2_error_remoteParsingError), t);
        } else if (t instanceof HttpException) {
            final HttpException httpException = (HttpException) t;
            // A 401 asks the user to sign in and a 500 maps to a server error. A 400 reads the
            // error body, and any other code gets the generic text with R_ plus the code, so a 404
            // shows R_404.
            switch (httpException.response().raw().code()) {
                case 401:
                    return new SignInRequiredException(RemoteConfig.getContext().getString(R.string.loyalty_signInToContinue), t);
                case 500:
                    return new WrappedException(context.getString(R.string.loyalty2_error_internalServerError), t);
                case 400:
                    try {
                        final ResponseBody errorBody = httpException.response().errorBody();
                        // With no body, the generic message is used, which for this branch always
                        // carries R_400.
                        if (errorBody == null) {
                            return new WrappedException(
                                    context.getString(R.string.loyalty2_error_defaultErrorWithCode, "R_"+httpException.response().raw().code()),
                                    t
                            );
                        }
                        // string() reads the whole body, so it can only be read once here.
                        final String errorBodyStr = errorBody.string();
                        final ErrorResponse errorResponse = gson.fromJson(errorBodyStr, errorTypeToken);
                        if (errorResponse != null) {
                            // A null, empty or whitespace-only message falls through to the
                            // generic R_400 text.
                            if (errorResponse.getErrorMessage() != null && !errorResponse.getErrorMessage().trim().isEmpty()) {
                                return new WrappedException(errorResponse.getErrorMessage(), t);
                            }
                        }
                        return new WrappedException(
                                context.getString(R.string.loyalty2_error_defaultErrorWithCode, "R_"+httpException.response().raw().code()),
                                t);
                        
                    } catch (JsonSyntaxException | java.io.IOException unused) {
                        // A body that cannot be read or parsed gives the remote parsing error
                        // message.
                        return new WrappedException(context.getString(R.string.loyalty2_error_remoteParsingError), t);
                    }
                default:
                    return new WrappedException(
                            context.getString(R.string.loyalty2_error_defaultErrorWithCode, Helpers.newBuilder("R_").append(httpException.response().raw().code()).toString())
                    );
            }
        } else {
            // Any other throwable type gets the plain default error message, with the original
            // kept as its cause.
            return new WrappedException(context.getString(R.string.loyalty2_error_defaultError), t);
        }
    }

    
}
