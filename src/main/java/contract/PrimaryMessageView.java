/*
 * Fans each inherited presenter callback out to both naming schemes of a listing screen. All six
 * screen methods default to doing nothing, so a screen that overrides either set gets the events,
 * and one overriding both sets gets both methods called for each event.
 */
package contract;

import java.util.List;

import loyalty.CatalogueItem;

/**
 * The catalogue listing screens' view of MessageListPresenter.loadPrimaryMessages. The screens
 * name its three callbacks in two ways (loading, error, loaded list); each screen overrides one
 * set and the presenter's calls reach whichever it has.
 */
public interface PrimaryMessageView extends views.PrimaryMessageView {

    default void onHideLoading() {
    }

    default void onCataloguesLoading() {
    }

    default void onError(Throwable e) {
    }

    default void onLoadError(Throwable e) {
    }

    default void onRewardsLoaded(List<CatalogueItem> rewards) {
    }

    default void showCatalogues(List<CatalogueItem> catalogues) {
    }

    @Override
    default void showLoading() {
        // The order is fixed, onHideLoading before onCataloguesLoading, which matters only to a
        // screen that overrides both.
        onHideLoading();
        onCataloguesLoading();
    }

    @Override
    default void showError(Throwable e) {
        onError(e);
        onLoadError(e);
    }

    @Override
    default void showVouchers(List<CatalogueItem> catalogueItems) {
        onRewardsLoaded(catalogueItems);
        showCatalogues(catalogueItems);
    }
}
