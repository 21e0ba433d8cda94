/*
 * Binds the shared top-up flow to one gateway. The enum value given to super is sent as
 * paymentGateway when a top-up is opened, and pay hands the reference and amount unchanged to the
 * injected service, whose Single reports paid or not.
 */
package com.obtevia.loyalty2.collection.ipay.impl;

import com.obtevia.loyalty2.collection.GatewayCollection;
import com.obtevia.loyalty2.collection.ipay.impl.repository.service.IPayPaymentService;

import app.rx.observer.PaymentGateway;
import io.reactivex.rxjava3.core.Single;

/**
 * Credit top-up paid through the IPay88 gateway service.
 */
public final class IPayCollectionImpl extends GatewayCollection {
    public final IPayPaymentService service;

    public IPayCollectionImpl(IPayPaymentService service) {
        super(PaymentGateway.IPay88);
        this.service = service;
    }

    @Override
    protected Single<Boolean> pay(String reference, double amount) {
        return service.pay(reference, amount);
    }
}
