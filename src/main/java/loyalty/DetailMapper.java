/*
 * Converts an API Catalogue into a CatalogueItem. apply wraps toItem in an already-completed
 * Single for use in a flatMap, and toItem is static, so callers can map without an instance.
 */
package loyalty;

import app.loyalty2.Catalogue;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

/**
 * Turns one catalogue answer into the catalogue item the detail screen shows.
 */
public final class DetailMapper implements Function<Catalogue, Single<CatalogueItem>> {

    public final MessageRepositoryImpl repository;

    public DetailMapper(MessageRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public Single<CatalogueItem> apply(Catalogue catalogue) {
        return Single.just(toItem(catalogue));
    }

    public static CatalogueItem toItem(Catalogue catalogue) {
        CatalogueItem item = new CatalogueItem();
        // The id arrives as a string and is parsed. A non-numeric id such as "A12", or a null one,
        // throws NumberFormatException, which fails the Single inside apply.
        item.id = Long.parseLong(catalogue.getCatalogueId());
        item.title = catalogue.getRulesTitle();
        item.description = catalogue.getRulesDescription();
        item.termsAndConditions = catalogue.getTnc();
        item.imageUrl = catalogue.getPhotoUrl();
        // Cost is copied to points unchanged, as a double; the other fields are copied as they
        // come.
        item.points = catalogue.getCost();
        item.activeOnDate = catalogue.getActiveDate();
        item.expiryDate = catalogue.getExpiredDate();
        return item;
    }
}
