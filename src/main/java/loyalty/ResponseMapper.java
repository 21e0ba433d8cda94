package loyalty;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;

import java.util.Date;
import java.util.List;

/**
 * Looks after the repository's rewards (popup) list: stores a fetched list and passes it on, and,
 * run after a redemption, drops the stored list so the new voucher is fetched next time.
 */
public final class ResponseMapper implements Function<List, Single<List>>, Action {

    public final MessageRepositoryImpl repository;

    public ResponseMapper(MessageRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public Single<List> apply(List messages) {
        repository.popupMessagesCache = messages;
        MessageRepositoryImpl.popupMessagesCachedAt = new Date().getTime();
        return Single.just(messages);
    }

    @Override
    public void run() {
        repository.popupMessagesCache = null;
    }
}
