// Stand-in for the BraveDex payment gateway service of top-up (billing, which cannot be done here). It is
// made through Retrofit.create like the app's services, but its call is a default method that asks
// the gateway stand-in (GatewayBilling) instead of the network: a payment is unpaid unless a test
// set it paid.
package com.obtevia.loyalty2.collection.bravedex.impl.repository.service;

import com.obtevia.loyalty2.collection.GatewayBilling;

import app.rx.observer.PaymentGateway;
import io.reactivex.rxjava3.core.Single;

public interface BraveDexPaymentService {
    /** Charges amount for the payment reference; answers whether it was paid. */
    default Single<Boolean> pay(String reference, double amount) {
        return Single.fromCallable(() -> GatewayBilling.isPaid(PaymentGateway.BraveDex, reference));
    }
}
