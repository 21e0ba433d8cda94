/*
 * One-shot layout callback that waits until the barcode view has been measured, unregisters
 * itself, then asks the detail fragment to draw a barcode from the voucher's redemption code.
 */
package app.rewards.ui;

import android.view.ViewTreeObserver;

import app.loyalty2.Voucher;

public final class PrimaryBarcodeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final VoucherDetailFragment fragment;
    public final Voucher voucher;

    public PrimaryBarcodeListener(VoucherDetailFragment fragment, Voucher voucher) {
        this.fragment = fragment;
        this.voucher = voucher;
    }

    @Override
    public void onGlobalLayout() {
        fragment.barcodeImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        fragment.showBarcode(voucher.getRedemptionCode());
    }
}
