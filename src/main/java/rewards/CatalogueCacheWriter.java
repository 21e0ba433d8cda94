/*
 * An RxJava Function that returns a Single. It maps each Catalogue through DetailMapper.toItem,
 * writes the list and the current time into the repository's two maps under one key, and then
 * re-emits the same list.
 */
package rewards;

import app.loyalty2.Catalogue;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import loyalty.CatalogueItem;
import loyalty.DetailMapper;
import loyalty.MessageRepositoryImpl;

/**
 * Turns a tagged catalogue answer into catalogue items and stores them in the repository's
 * catalogue cache under the listing's key (its tag).
 */
public final class CatalogueCacheWriter implements Function<List<Catalogue>, Single<List<CatalogueItem>>> {

    public final MessageRepositoryImpl repository;
    public final String cacheKey;

    public CatalogueCacheWriter(MessageRepositoryImpl repository, String cacheKey) {
        this.repository = repository;
        this.cacheKey = cacheKey;
    }

    @Override
    public Single<List<CatalogueItem>> apply(List<Catalogue> catalogues) {
        List<CatalogueItem> items = new ArrayList<>();
        for (Catalogue catalogue : catalogues) {
            items.add(DetailMapper.toItem(catalogue));
        }
        // The list and its timestamp share the key, so a reader can tell how old each cached list
        // is. An empty answer still caches an empty list and a time.
        repository.primaryMessagesCache.put(cacheKey, items);
        repository.primaryMessagesCachedAt.put(cacheKey, new Date().getTime());
        return Single.just(items);
    }
}
