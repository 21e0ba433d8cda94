/*
 * Turns a list of card transactions into ResultItem objects for an RxJava chain, working as a
 * Function that returns a Single. Each transaction yields one item in the same order, with its
 * title, description, amount, sentiment, note, timestamps and owner id copied across. Its entries
 * become the same number of empty ResultEntry objects. An empty input gives a Single holding an
 * empty list, and a null input list throws before anything is emitted.
 */
package app.loyalty;

import dto.CardTransaction;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

public final class ResultListMapper implements Function<List<CardTransaction>, Single<List<ResultItem>>> {
    @Override
    public Single<List<ResultItem>> apply(List<CardTransaction> transactions) throws Exception {
        List<ResultItem> resultList = new ArrayList<>();

        for (int i = 0; i < transactions.size(); i++) {

            // One entry per transaction detail
            List<ResultItem.ResultEntry> entryList = new ArrayList<>();
            // getEntries() must not return null, or the call to size() throws; a transaction with
            // three entries gives three empty ResultEntry objects.
            for (int j = 0; j < transactions.get(i).getEntries().size(); j++) {
                // Add the entry to the list
                entryList.add(new ResultItem.ResultEntry());
            }

            // The amount is copied as it is, with no rounding or conversion done here.
            double amount = transactions.get(i).getAmount();

            Sentiment sentiment = transactions.get(i).getSentiment();

            // Unpack values from result
            String title = transactions.get(i).getTitle();
            String description = transactions.get(i).getDescription();
            String note = transactions.get(i).getNote();
            String createdAt = transactions.get(i).getCreatedAt();
            String updatedAt = transactions.get(i).getUpdatedAt();
            String ownerId = transactions.get(i).getOwnerId();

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

            resultList.add(parsedResult);
        }

        // Return list wrapped as Observable
        return Single.just(resultList);
    }
}
