/*
 * A subclass supplies only pay; requestTopUp runs the open, pay and complete sequence. The one
 * remembered unpaid top-up and its card number are shared state guarded by this object's lock.
 * Each unpaid answer sets them and each paid answer clears them.
 */
package com.obtevia.loyalty2.collection;

import com.obtevia.llaollao.R;

import java.util.HashMap;
import java.util.Map;

import app.error.AppException;
import app.rx.observer.PaymentGateway;
import config.RemoteConfig;
import io.reactivex.rxjava3.core.Single;
import loyalty.network.LoyaltyApi;
import payment.MembershipCollection;
import paymentdata.PaymentResult;

/**
 * Top-up through one payment gateway. The back end opens an unpaid top-up for the card and amount;
 * the gateway is asked to take the payment for its reference; when it answers paid the back end
 * completes the top-up and raises the card's credit. An unpaid answer fails with the failed-payment
 * message and its reference, and the top-up stays open: asking again for the same card and amount
 * asks the gateway about that same top-up instead of opening another.
 */
public abstract class GatewayCollection implements MembershipCollection {
    public final PaymentGateway gateway;
    public PaymentResult unpaid;
    public String unpaidCardNumber;

    protected GatewayCollection(PaymentGateway gateway) {
        this.gateway = gateway;
    }

    /** Asks the gateway to take amount for reference; answers whether it was paid. */
    protected abstract Single<Boolean> pay(String reference, double amount);

    @Override
    public Single<PaymentResult> requestTopUp(String token, String cardNumber, double amount) {
        TopUpApi api = LoyaltyApi.getInstance().getRetrofit().create(TopUpApi.class);
        Single<PaymentResult> topUp;
        synchronized (this) {
            // Reuse needs the same card and an exactly equal amount. A request for 10.0 after an
            // unpaid 10.0 on the same card asks about the old reference again; 10.5, or another
            // card, opens a new top-up.
            if (unpaid != null && unpaid.amount == amount && cardNumber.equals(unpaidCardNumber)) {
                topUp = Single.just(unpaid);
            } else {
                Map<String, Object> request = new HashMap<>();
                request.put("cardNumber", cardNumber);
                request.put("amount", amount);
                request.put("paymentGateway", gateway.getDisplayName());
                topUp = api.openTopUp(token, request);
            }
        }
        // The gateway is asked for the amount the back end opened, not the amount passed in. A
        // failure anywhere in the chain reaches onErrorResumeNext. There AppException, including
        // the unpaid message, passes through as is, and other errors go through LoyaltyApi's
        // parser when one is set.
        return topUp.flatMap(open -> pay(open.reference, open.amount).flatMap(paid -> {
            synchronized (this) {
                // A paid answer forgets the open top-up; an unpaid answer remembers it for the
                // next request and replaces any earlier one.
                unpaid = paid ? null : open;
                unpaidCardNumber = paid ? null : cardNumber;
            }
            if (!paid) {
                return Single.<PaymentResult>error(new AppException(RemoteConfig.getContext().getString(
                        R.string.loyalty_membership_paymentStatus_failedMessage) + " (" + open.reference + ")", null));
            }
            // Completion uses the reference from the open step, so it can only follow a paid
            // answer in this same chain.
            return api.completeTopUp(token, open.reference);
        })).onErrorResumeNext(th -> Single.error(th instanceof AppException || LoyaltyApi.errorParser == null
                ? th : LoyaltyApi.errorParser.parseThrowable(th)));
    }
}
