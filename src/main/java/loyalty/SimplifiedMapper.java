/*
 * Function for an Rx flatMap step. It converts each catalogue with DetailMapper.toItem in input
 * order, records the list and the current time in the repository's caches under the key "default",
 * then emits the list.
 */
package loyalty;

import app.loyalty2.Catalogue;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Turns the catalogue answer into catalogue items and stores them as the repository's "default"
 * catalogue list.
 */
public final class SimplifiedMapper implements Function<List<Catalogue>, Single<List<CatalogueItem>>> {

    public final MessageRepositoryImpl repository;

    public SimplifiedMapper(MessageRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public Single<List<CatalogueItem>> apply(List<Catalogue> catalogues) {
        List<CatalogueItem> items = new ArrayList<>();
        for (Catalogue catalogue : catalogues) {
            items.add(DetailMapper.toItem(catalogue));
        }
        // Written on every call, so an empty answer replaces the cached list with an empty one.
        repository.primaryMessagesCache.put("default", items);
        repository.primaryMessagesCachedAt.put("default", new Date().getTime());
        return Single.just(items);
    }
}
