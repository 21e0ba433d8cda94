// Stand-in for the payment gateways of top-up (BraveDex, iPay88, RevenueMonster): billing cannot
// be done here, so every payment is unpaid. Only a test's own call (setPaidForTest) marks one
// payment as paid. The three gateway services (…PaymentService) answer from here.
package com.obtevia.loyalty2.collection;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.rx.observer.PaymentGateway;

public final class GatewayBilling {
    private static final Set<String> paid = ConcurrentHashMap.newKeySet();

    private GatewayBilling() {
    }

    public static boolean isPaid(PaymentGateway gateway, String reference) {
        return paid.contains(gateway.name() + ":" + reference);
    }

    /** For tests only: the gateway answers this one payment as paid. */
    public static void setPaidForTest(PaymentGateway gateway, String reference) {
        paid.add(gateway.name() + ":" + reference);
    }
}
