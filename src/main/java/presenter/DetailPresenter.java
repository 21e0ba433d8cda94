/*
 * Keeps the latest receipt options in actions, which loadActions fills and clears on failure.
 * dispose() drops an answer still pending.
 */
package presenter;

import java.util.ArrayList;
import java.util.List;

import app.model.ReceiptOption;
import contract.SalesItemsView;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import repository.Repository;

/**
 * Loads the action buttons offered under a sale (the configured receipt options) for the detail
 * screen.
 */
public final class DetailPresenter {

    public final Repository repository;
    public final SalesItemsView view;
    public final List<ReceiptOption> actions = new ArrayList<>();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public DetailPresenter(Repository repository, SalesItemsView view) {
        this.repository = repository;
        this.view = view;
    }

    public void loadActions() {
        // There is no subscribeOn here, so the request runs on whatever scheduler the repository's
        // Single uses; only the handling of the result moves to the main thread.
        disposables.add(repository.getActionButtonTypes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(options -> {
                    // Clearing before adding makes a repeat load replace the options instead of
                    // appending duplicates.
                    actions.clear();
                    actions.addAll(options);
                }, error -> actions.clear()));
    }

    public void dispose() {
        disposables.clear();
    }
}
