/*
 * Serves sales history as Singles: the two history reads call the SalesApi service, flatMap a
 * fresh mapper over the raw result and resume on error, while the action-button types come
 * straight from remote config with no network call.
 */
package app.mapper;

import app.model.ReceiptOption;
import app.model.Sale;
import app.print.ReceiptFormat;

import config.RemoteConfig;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import loyalty.network.LoyaltyApi;


import io.reactivex.rxjava3.core.Single;

import repository.Repository;

import sales.SalesApi;

import schedulers.Scheduler;

/**
 * Builds SalesApi from the loyalty Retrofit instance; each history call maps the raw response and
 * then hands its failures to an onErrorResumeNext stage.
 */
public final class SalesHistoryDetailRepository extends Repository {
    public final SalesApi service;
    public SalesHistoryDetailRepository(LoyaltyApi loyaltyApi) {
        // The service is created once per repository from the loyalty API's Retrofit, so it uses
        // that instance's configuration for every call.
        this.service = loyaltyApi.getRetrofit().create(SalesApi.class);
    }
    @Override
    public Single getSimplifiedHistory(String transactionId) {
        Single source = service.getSimplifiedHistory(transactionId,0);
        SimplifiedHistoryMapper mapper = new SimplifiedHistoryMapper();
        // Fails fast with a NullPointerException if the service hands back no Single, before any
        // stage is chained onto it.
        Objects.requireNonNull(source);
        Single mapped = source.flatMap(mapper);
        return mapped.onErrorResumeNext(new Scheduler());
    }
    @Override
    public Single<Sale> getTransactionHistory(String transactionId, String email) {
        Single source = service.getTransactionHistory(transactionId,email);
        ResponseMapper mapper = new ResponseMapper();
        Objects.requireNonNull(source);
        Single mapped = source.flatMap(mapper);
        // Failures go through ErrorMapper, so callers see the loyalty error parser's result
        // whenever that parser is set.
        return mapped.onErrorResumeNext(new ErrorMapper());
    }

    @Override
    public Single<List<ReceiptOption>> getActionButtonTypes() {
        // The remote value must be a ReceiptOption array or this cast throws ClassCastException;
        // ReceiptFormat.receiptTypes is the fallback passed to the lookup.
        ReceiptOption[] selectedReceipts = (ReceiptOption[]) RemoteConfig.get(":loyalty:sales:salesHistoryDetail-actionButtonType", ReceiptFormat.receiptTypes);
        // Emits at once; Arrays.asList gives a fixed-size list backed by the array.
        return Single.just(Arrays.asList(selectedReceipts));
    }
}
