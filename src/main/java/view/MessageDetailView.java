/*
 * The implementer writes showCatalogue. The default showVoucher forwards to it, so the parent's
 * showDetail reaches it too.
 */
package view;

import loyalty.CatalogueItem;

/**
 * The self-rendered catalogue screen's view of a loaded catalogue item.
 */
public interface MessageDetailView extends views.MessageDetailView {

    void showCatalogue(CatalogueItem catalogue);

    @Override
    default void showVoucher(CatalogueItem catalogue) {
        showCatalogue(catalogue);
    }
}
