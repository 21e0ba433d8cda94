/*
 * Callback through which a tapped catalogue row reports its entry to the host.
 */
package app.rewards.ui;

import app.loyalty2.Catalogue;

public interface CatalogueListener {
    void onCatalogueClicked(Catalogue catalogue);
}
