/*
 * Holds the referral view and the subscriptions that feed it. dispose cancels them and nulls view,
 * so PointsObserver and PointsVisibilityConsumer stop updating the screen.
 */
package app.loyalty.presenter;

import app.common.CacheOwner;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import base.BasePresenter;
import dradevo.BaseReferralView;

public final class PointsSubscription implements BasePresenter {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public BaseReferralView view;
    public final CacheOwner owner;

    public PointsSubscription(CacheOwner cacheOwner, BaseReferralView baseReferralView) {
        this.owner = cacheOwner;
        this.view = baseReferralView;
    }

    @Override
    public void dispose() {
        this.disposables.dispose();
        this.view = null;
    }
}
