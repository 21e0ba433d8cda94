/*
 * Handles the end of a profile call in two roles. As an Action, it clears the shared cached
 * profile. As a Function, it maps an error to a Completable: an HTTP 500 clears the cached profile
 * and completes normally, and any other error is parsed, if a parser is set, and re-emitted.
 */
package app.data;

import loyalty.network.LoyaltyApi;
import loyalty.network.LoyaltyErrorParser;
import retrofit2.HttpException;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;

public final class ProfileErrorHandler implements Action, Function {
    public final MemberProfileCache cache;

    public ProfileErrorHandler(MemberProfileCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        MemberProfileCache.profile = null;
    }

    @Override
    public Object apply(Object o) {
        Throwable th = (Throwable) o;
        Completable result;
        // A server error drops the cached profile instead of failing
        if ((th instanceof HttpException) && ((HttpException) th).response().raw().code() == 500) {
            MemberProfileCache.profile = null;
            result = Completable.complete();
        } else {
            // A null parser leaves the Throwable unchanged, so the original error is emitted as
            // is.
            LoyaltyErrorParser glErrorParser = LoyaltyApi.errorParser;
            if (glErrorParser != null) {
                th = glErrorParser.parseThrowable(th);
            }
            result = Completable.error(th);
        }
        return result;
    }
}
