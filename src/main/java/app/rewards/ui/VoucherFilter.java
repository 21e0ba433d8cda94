/*
 * Selects which vouchers VoucherAdapter.setFilter keeps: all, active, or inactive.
 */
package app.rewards.ui;

public enum VoucherFilter {
    NOT_SPECIFIED,
    ACTIVE,
    INACTIVE,
}
