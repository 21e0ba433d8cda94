/*
 * Loading, error and result callbacks for a detail screen. showDetail is a default that forwards
 * to showVoucher, so implementers supply only the three abstract methods.
 */
package views;

import loyalty.CatalogueItem;

/**
 * Screen showing one catalogue item loaded by MessageListPresenter.loadMessageDetail.
 */
public interface MessageDetailView {

    void showLoading();

    void showError(Throwable e);

    void showVoucher(CatalogueItem catalogue);

    /** The loaded item, shown as the screen's voucher. */
    default void showDetail(CatalogueItem catalogue) {
        showVoucher(catalogue);
    }
}
