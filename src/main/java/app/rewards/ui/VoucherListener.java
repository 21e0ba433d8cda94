/*
 * Callback through which a tapped voucher row reports its voucher to the host.
 */
package app.rewards.ui;

import app.loyalty2.Voucher;

public interface VoucherListener {
    void onVoucherClicked(Voucher voucher);
}
