/*
 * RxJava mapping step that wraps its result in an already-completed Single, so it can be used in a
 * flatMap.
 */
package expirymapper;

import app.loyalty.Measurement;
import app.membercard.model.ExpiringCreditsResponse;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

/**
 * Turns the expiring-credits answer into the amount that will expire and the time the soonest
 * credit expires (null when nothing is expiring).
 */
public final class ExpiryMapper implements Function<ExpiringCreditsResponse, Single<Measurement>> {

    @Override
    public Single<Measurement> apply(ExpiringCreditsResponse response) {
        // The first entry is taken as the soonest, so the list is expected in ascending expiry
        // order; a null or empty list leaves the date null.
        String soonest = null;
        if (response.expiringCredits != null && !response.expiringCredits.isEmpty()) {
            soonest = response.expiringCredits.get(0).expiryDate;
        }
        // totalExpiringCredit is passed on unchanged as the amount, even when the list is empty.
        return Single.just(new Measurement(response.totalExpiringCredit, soonest));
    }
}
