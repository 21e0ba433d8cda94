/*
 * Callers reach the abstract sales-history source only through getInstance. The first call builds
 * a SalesHistoryDetailRepository over the shared LoyaltyApi, and later calls return that same
 * object. Callers subscribe to the Singles it returns.
 */
package repository;

import java.util.List;

import app.mapper.SalesHistoryDetailRepository;
import app.model.ReceiptOption;
import app.model.Sale;
import io.reactivex.rxjava3.core.Single;
import loyalty.network.LoyaltyApi;

/**
 * Sales history source: the receipts list, one sale and the detail screen's action buttons. One
 * shared instance, built on the loyalty Retrofit client.
 */
public abstract class Repository {

    private static Repository instance;

    /**
     * Synchronized so that two threads making the first call at once cannot each build their own
     * instance.
     */
    public static synchronized Repository getInstance() {
        if (instance == null) {
            instance = new SalesHistoryDetailRepository(LoyaltyApi.getInstance());
        }
        return instance;
    }

    /** The member's receipts, newest first; emits a List of Receipt. */
    public abstract Single getSimplifiedHistory(String token);

    public abstract Single<Sale> getTransactionHistory(String token, String salesId);

    public abstract Single<List<ReceiptOption>> getActionButtonTypes();
}
