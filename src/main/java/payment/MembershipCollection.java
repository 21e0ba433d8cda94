package payment;

import io.reactivex.rxjava3.core.Single;
import paymentdata.PaymentResult;

/**
 * Takes payment for a membership-credit top-up through one payment gateway. TopUpCreditFragment
 * installs the implementation of the gateway it was opened for.
 */
public interface MembershipCollection {

    /**
     * Pays amount onto the card of the member signed in with token. Succeeds with the paid top-up;
     * fails when the gateway answers that the payment was not made.
     */
    Single<PaymentResult> requestTopUp(String token, String cardNumber, double amount);
}
