package schedulers;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

import loyalty.network.LoyaltyApi;
import loyalty.network.LoyaltyErrorParser;

/**
 * The simplified history's error stage, not a thread scheduler: getSimplifiedHistory gives it to
 * the second stage where getTransactionHistory gives an ErrorMapper. The failure goes through
 * LoyaltyApi.errorParser when one is set, so the history list can tell a sign-in error (401) from
 * others and offer sign-in.
 */
public final class Scheduler implements Function {
    @Override
    public Object apply(Object obj) {
        Throwable throwable = (Throwable) obj;
        LoyaltyErrorParser errorParser = LoyaltyApi.errorParser;
        return Single.error(errorParser != null ? errorParser.parseThrowable(throwable) : throwable);
    }
}
