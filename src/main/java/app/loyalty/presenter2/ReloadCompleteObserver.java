/*
 * Same behaviour as RefreshCompleteObserver: when a subscription starts, it calls showLoading on
 * the presenter's pointsView cast to TransactionHistoryFragment. It ignores the Disposable and
 * skips the call once pointsView is null.
 */
package app.loyalty.presenter2;

import io.reactivex.rxjava3.disposables.Disposable;
import app.loyalty.history.TransactionHistoryFragment;
import io.reactivex.rxjava3.functions.Consumer;
import quarelio.PointsView;

public final class ReloadCompleteObserver implements Consumer {
    public final PointsPresenter presenter;

    public ReloadCompleteObserver(PointsPresenter presenter) {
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
