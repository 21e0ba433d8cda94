/*
 * Mutable pair of a numeric amount and its text label.
 */
package app.loyalty;

public final class Measurement {
    public double amount;
    public String label;

    public Measurement(double amount, String label) {
        this.amount = amount;
        this.label = label;
    }
}
