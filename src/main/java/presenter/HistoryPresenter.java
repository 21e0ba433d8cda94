/*
 * Each load calls showLoading first, then either showItems or showSales, or showError. Several
 * loads may run at once, and each answer reaches the view as it arrives.
 */
package presenter;

import java.util.List;

import app.model.Receipt;
import app.model.Sale;
import contract.SalesDataView;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import repository.Repository;

/**
 * Loads the sales history list or one sale from the Repository and hands the answer to the view
 * on the main thread. dispose() drops any answer still on its way.
 */
public final class HistoryPresenter {

    public final SalesDataView view;
    public final Repository repository;
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Always uses the shared Repository instance; no other repository can be passed in.
     */
    public HistoryPresenter(SalesDataView view) {
        this.view = view;
        this.repository = Repository.getInstance();
    }

    @SuppressWarnings("unchecked")
    public void loadSalesHistory(String token) {
        view.showLoading();
        // The request is built here but sent only when subscribed, on the io scheduler.
        Single<List<Receipt>> source = repository.getSimplifiedHistory(token);
        disposables.add(source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showItems, view::showError));
    }

    public void loadSalesDetail(String token, String salesId) {
        view.showLoading();
        Single<Sale> source = repository.getTransactionHistory(token, salesId);
        disposables.add(source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showSales, view::showError));
    }

    /**
     * Behaves the same as loadSalesDetail, including the loading state and the subscription.
     */
    public void fetchSalesDetail(String token, String salesId) {
        loadSalesDetail(token, salesId);
    }

    /**
     * clear() leaves the presenter usable, so later loads can still be added.
     */
    public void dispose() {
        disposables.clear();
    }
}
