/*
 * RxJava step placed after a fetch: it stores the list in the repository's per-key map, stamps the
 * shared time, and emits the same list unchanged.
 */
package loyalty;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

import java.util.Date;
import java.util.List;

/**
 * Stores a fetched campaign list under its filter key and passes it on.
 */
public final class CacheStoreConsumer implements Function<List, Single<List>> {

    public final MessageRepositoryImpl repository;
    public final String cacheKey;

    public CacheStoreConsumer(MessageRepositoryImpl repository, String cacheKey) {
        this.repository = repository;
        this.cacheKey = cacheKey;
    }

    @Override
    public Single<List> apply(List messages) {
        repository.filteredMessagesCache.put(cacheKey, messages);
        // The stamp is a single static time shared by every key, so it records the latest store of
        // any filter's list.
        MessageRepositoryImpl.filteredMessagesCachedAt = new Date().getTime();
        return Single.just(messages);
    }
}
