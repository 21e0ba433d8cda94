/*
 * Turns an upstream failure into a failed Single for onErrorResumeNext, run through LoyaltyApi's
 * errorParser when one is set, otherwise re-emitting the original throwable.
 */
package app.mapper;

import io.reactivex.rxjava3.functions.Function;

import loyalty.network.LoyaltyApi;
import loyalty.network.LoyaltyErrorParser;

import io.reactivex.rxjava3.core.Single;

public final class ErrorMapper implements Function {
    @Override public Object apply(Object obj) {
        Throwable throwable = (Throwable) obj;
        LoyaltyErrorParser errorParser = LoyaltyApi.errorParser;
        return Single.error(errorParser != null ? errorParser.parseThrowable(throwable) : throwable);

    }
}
