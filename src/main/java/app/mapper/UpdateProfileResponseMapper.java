/*
 * Serves as an RxJava error-resume function that turns a failure back into a failing Completable.
 */
package app.mapper;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Function;

/**
 * The profile update's last failure stage. ProfileErrorHandler has already turned a server 500
 * into completion and parsed every other failure, so the failure goes on to the observer as it
 * stands: parsing it again would replace the server's message with the generic one.
 */
public final class UpdateProfileResponseMapper implements Function {
    @Override
    public Object apply(Object obj) {
        // The input must be a Throwable, or the cast throws ClassCastException. The returned
        // Completable fails at once with that same throwable.
        return Completable.error((Throwable) obj);
    }
}
