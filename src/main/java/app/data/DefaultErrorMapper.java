/*
 * Maps a failure to a failed Completable. When the shared loyalty error parser is set, the
 * Throwable is passed through it first, so subscribers receive the parsed error instead of the raw
 * one.
 */
package app.data;

import loyalty.network.LoyaltyApi;
import loyalty.network.LoyaltyErrorParser;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Function;

public final class DefaultErrorMapper implements Function {
    public static final DefaultErrorMapper INSTANCE = new DefaultErrorMapper();

    @Override
    public Object apply(Object o) {
        Throwable th = (Throwable) o;
        LoyaltyErrorParser glErrorParser = LoyaltyApi.errorParser;
        if (glErrorParser != null) {
            th = glErrorParser.parseThrowable(th);
        }
        return Completable.error(th);
    }
}
