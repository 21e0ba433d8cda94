/*
 * Lists the supported payment gateways, each with a display string that may differ from its
 * constant name.
 */
package app.rx.observer;

public enum PaymentGateway {

    IPay88("IPay88"),
    BraveDex("BRAVEDEX_EPAYMENT"),
    RevenueMonster("REVENUE_MONSTER"),
    MOLPay("MOLPay");

    private final String displayName;

    PaymentGateway(String name) {
        displayName = name;
    }

    public String getDisplayName() {
        return displayName;
    }
}
