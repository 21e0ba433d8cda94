/*
 * Subscribe-time hook that switches the TransactionHistoryFragment, the type the presenter's
 * pointsView is cast to, into its loading state. It ignores the received Disposable and does
 * nothing after pointsView is cleared.
 */
package app.loyalty.presenter2;

import io.reactivex.rxjava3.disposables.Disposable;
import app.loyalty.history.TransactionHistoryFragment;
import io.reactivex.rxjava3.functions.Consumer;
import quarelio.PointsView;

public final class RefreshCompleteObserver implements Consumer {
    public final PointsPresenter presenter;

    public RefreshCompleteObserver(PointsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        Disposable result = (Disposable) obj;
        PointsView pointsView = this.presenter.pointsView;
        if (pointsView != null) {
            ((TransactionHistoryFragment) pointsView).showLoading();
        }
    }
}
