/*
 * Each MemberCard becomes a HistoryEntry with its title, currency, total and rate, plus one empty
 * Detail per card detail. After the whole list is built, the mapper stores it on the given
 * repository and stamps the fetch time. Applying this function therefore changes shared repository
 * state as well as emitting the list.
 */
package app.loyalty;

import dto.MemberCard;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// Maps the member card DTOs to the domain model and caches the result
public final class SummaryMapper implements Function<List<MemberCard>, Single<List<HistoryEntry>>> {

    public final LoyaltyRepositoryImpl store;

    public SummaryMapper(LoyaltyRepositoryImpl store) {
        this.store = store;
    }

    @Override
    public Single<List<HistoryEntry>> apply(List<MemberCard> dtos) throws Exception {
        List<HistoryEntry> summaries = new ArrayList<>();

        for (int i = 0; i < dtos.size(); i++) {
            List<HistoryEntry.Detail> detailList = new ArrayList<>();

            // getDetails() must be non-null, and its size alone decides how many Detail objects
            // are created.
            for (int j = 0; j < dtos.get(i).getDetails().size(); j++) {
                detailList.add(new HistoryEntry.Detail());
            }

            HistoryEntry summary = new HistoryEntry(
                dtos.get(i).getTitle(),
                dtos.get(i).getCurrency(),
                dtos.get(i).getTotal(),
                detailList,
                dtos.get(i).getRate()
            );

            summaries.add(summary);
        }

        // Written only after the loop finishes, so an exception partway through leaves the
        // previous cache untouched.
        store.cachedSummaries = summaries;
        store.lastFetchTime = new Date().getTime();

        return Single.just(summaries);
    }
}
