package app.error;

import com.obtevia.llaollao.R;

import config.RemoteConfig;

/**
 * Exception indicating that a user needs to sign in to further interact with the application.
 */
public final class SignInRequiredException extends AppException {

    public SignInRequiredException() {
        // Reads the text through RemoteConfig's context, so that context must be available when
        // this is constructed.
        this(RemoteConfig.getContext().getString(R.string.loyalty_signInToContinue), null);
    }

    /**
     * A null, empty or whitespace-only message falls back to the sign-in text, so the message is
     * never blank.
     */
    public SignInRequiredException(String message, Throwable cause) {
        super(
            message == null || message.trim().isEmpty() ? RemoteConfig.getContext().getString(R.string.loyalty_signInToContinue) : message,
            cause);
    }
}
