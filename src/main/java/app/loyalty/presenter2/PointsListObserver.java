/*
 * Behaves like HistoryListObserver. A success passes the list to
 * TransactionHistoryFragment.showTransactions and an error goes to showError; nothing happens
 * after the presenter's pointsView is cleared.
 */
package app.loyalty.presenter2;

import app.loyalty.history.TransactionHistoryFragment;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import quarelio.PointsView;

import java.util.List;

public final class PointsListObserver extends DisposableSingleObserver {
    public final PointsPresenter presenter;

    public PointsListObserver(PointsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object obj) {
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
