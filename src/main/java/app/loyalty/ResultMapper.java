/*
 * Does the same mapping as ResultListMapper: each card transaction becomes one ResultItem in the
 * same position, with its text fields, amount, sentiment, timestamps and owner id copied. Its
 * entry list is replaced by as many empty ResultEntry objects. The whole list is built first and
 * then emitted through Single.just, so an exception in any element stops the mapping with no
 * partial output.
 */
package app.loyalty;

import dto.CardTransaction;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

public final class ResultMapper implements Function<List<CardTransaction>, Single<List<ResultItem>>> {

    @Override
    public Single<List<ResultItem>> apply(List<CardTransaction> dtos) throws Exception {
        List<ResultItem> resultList = new ArrayList<>();

        for (int i = 0; i < dtos.size(); i++) {

            // One entry per transaction detail
            List<ResultItem.ResultEntry> entryList = new ArrayList<>();
            // getEntries() must be non-null; a source with zero entries gives an empty, non-null
            // entry list.
            for (int j = 0; j < dtos.get(i).getEntries().size(); j++) {
                // Add the entry to the list
                entryList.add(new ResultItem.ResultEntry());
            }

            double amount = dtos.get(i).getAmount();

            Sentiment sentiment = dtos.get(i).getSentiment();

            // Unpack values from result
            String title = dtos.get(i).getTitle();
            String description = dtos.get(i).getDescription();
            String note = dtos.get(i).getNote();
            String createdAt = dtos.get(i).getCreatedAt();
            String updatedAt = dtos.get(i).getUpdatedAt();
            String ownerId = dtos.get(i).getOwnerId();

            // Store the result
            ResultItem parsedResult = new ResultItem(
                title,
                description,
                amount,
                sentiment,
                note,
                entryList,
                createdAt,
                updatedAt,
                ownerId
            );

            // Add the result to the list
            resultList.add(parsedResult);
        }

        // Return list wrapped as Observable
        return Single.just(resultList);
    }
}
