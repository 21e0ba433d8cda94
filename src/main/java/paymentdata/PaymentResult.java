/*
 * Plain Gson model with public fields and matching getters. amount is a primitive, so an answer
 * without it reads as 0.
 */
package paymentdata;

/**
 * A payment as the back end records it: its reference, the amount and a remark. Parsed from JSON
 * by Gson (the payment summary's argument, the top-up answers).
 */
public class PaymentResult {
    public String reference;
    public double amount;
    public String remark;

    public String getReference() {
        return reference;
    }

    public double getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }
}
