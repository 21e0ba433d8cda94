/*
 * Maps the inherited loading and voucher callbacks onto screen-specific methods, so an
 * implementing screen writes only hideContent and showCatalogue.
 */
package contract;

import loyalty.CatalogueItem;

/**
 * The catalogue content screen's view of MessageListPresenter.loadMessageDetail: loading hides
 * the content, and the loaded item is shown as the catalogue.
 */
public interface MessageDetailView extends views.MessageDetailView {

    void hideContent();

    void showCatalogue(CatalogueItem catalogue);

    /**
     * A screen that overrides showLoading itself replaces this default, and hideContent is then
     * not called.
     */
    @Override
    default void showLoading() {
        hideContent();
    }

    @Override
    default void showVoucher(CatalogueItem catalogue) {
        showCatalogue(catalogue);
    }
}
