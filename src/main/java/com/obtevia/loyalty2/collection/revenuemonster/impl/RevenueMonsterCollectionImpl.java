/*
 * Connects the generic top-up sequence to one gateway. The enum value passed to super is sent as
 * paymentGateway in the open request. pay forwards the reference and amount as they are to the
 * injected service, and its Single<Boolean> decides whether the base completes the top-up.
 */
package com.obtevia.loyalty2.collection.revenuemonster.impl;

import com.obtevia.loyalty2.collection.GatewayCollection;
import com.obtevia.loyalty2.collection.revenuemonster.impl.repository.service.RevenueMonsterPaymentService;

import app.rx.observer.PaymentGateway;
import io.reactivex.rxjava3.core.Single;

/**
 * Credit top-up paid through the RevenueMonster gateway service.
 */
public final class RevenueMonsterCollectionImpl extends GatewayCollection {
    public final RevenueMonsterPaymentService service;

    public RevenueMonsterCollectionImpl(RevenueMonsterPaymentService service) {
        super(PaymentGateway.RevenueMonster);
        this.service = service;
    }

    @Override
    protected Single<Boolean> pay(String reference, double amount) {
        return service.pay(reference, amount);
    }
}
