/*
 * Ties the gateway base to one gateway. The enum value passed to super is what the open request
 * sends as paymentGateway. pay passes the reference and amount straight to the injected service,
 * whose Single answers whether the payment went through.
 */
package com.obtevia.loyalty2.collection.bravedex.impl;

import com.obtevia.loyalty2.collection.GatewayCollection;
import com.obtevia.loyalty2.collection.bravedex.impl.repository.service.BraveDexPaymentService;

import app.rx.observer.PaymentGateway;
import io.reactivex.rxjava3.core.Single;

/**
 * Credit top-up paid through the BraveDex gateway service.
 */
public final class BraveDexCollectionImpl extends GatewayCollection {
    public final BraveDexPaymentService service;

    public BraveDexCollectionImpl(BraveDexPaymentService service) {
        super(PaymentGateway.BraveDex);
        this.service = service;
    }

    @Override
    protected Single<Boolean> pay(String reference, double amount) {
        return service.pay(reference, amount);
    }
}
