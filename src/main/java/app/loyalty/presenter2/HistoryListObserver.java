/*
 * Passes a loaded transaction list to the points view, cast to TransactionHistoryFragment, or
 * hands it the error. Once the presenter's pointsView is cleared, both results are dropped.
 */
package app.loyalty.presenter2;

import app.loyalty.history.TransactionHistoryFragment;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import quarelio.PointsView;

import java.util.List;

public final class HistoryListObserver extends DisposableSingleObserver {
    public final PointsPresenter presenter;

    public HistoryListObserver(PointsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The list is handed on exactly as received, with no check of its element type.
        List list = (List) obj;
        PointsView pointsView = this.presenter.pointsView;
        if (pointsView != null) {
            ((TransactionHistoryFragment) pointsView).showTransactions(list);
        }
    }

    @Override
    public final void onError(Throwable th) {
        PointsView pointsView = this.presenter.pointsView;
        if (pointsView != null) {
            ((TransactionHistoryFragment) pointsView).showError(th);
        }
    }
}
