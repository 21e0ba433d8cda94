/*
 * Callbacks for a catalogue list screen. showMessages is a default that hands the list on to
 * showVouchers, so an implementer writes only the loading, error and showVouchers methods.
 */
package views;

import java.util.List;

import loyalty.CatalogueItem;

/**
 * Screen listing the catalogue loaded by MessageListPresenter.loadPrimaryMessages.
 */
public interface PrimaryMessageView {

    void showLoading();

    void showError(Throwable e);

    void showVouchers(List<CatalogueItem> catalogueItems);

    /** The loaded list, shown as the screen's vouchers. */
    default void showMessages(List<CatalogueItem> messages) {
        showVouchers(messages);
    }
}
