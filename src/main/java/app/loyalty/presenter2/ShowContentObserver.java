/*
 * Subscribe-time hook for the credit expiry request. It shows the expiry loading view and hides
 * the retry view and the expiry text, a state that ExpiryObserver later replaces with a result or
 * a retry view. Nothing happens once the presenter's pointsView is null, and each of the three
 * views is skipped if it is absent.
 */
package app.loyalty.presenter2;

import android.view.View;

import io.reactivex.rxjava3.disposables.Disposable;
import app.loyalty.history.TransactionHistoryFragment;
import io.reactivex.rxjava3.functions.Consumer;
import quarelio.PointsView;

public final class ShowContentObserver implements Consumer {
    public final PointsPresenter presenter;

    public ShowContentObserver(PointsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        Disposable result = (Disposable) obj;
        PointsView pointsView = this.presenter.pointsView;
        if (pointsView != null) {
            TransactionHistoryFragment transactionHistoryFragment = (TransactionHistoryFragment) pointsView;
            View view = transactionHistoryFragment.creditExpiryLoading;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            View view2 = transactionHistoryFragment.creditExpiryRetry;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
            View view3 = transactionHistoryFragment.creditExpiry;
            if (view3 != null) {
                view3.setVisibility(View.GONE);
            }
        }
    }
}
