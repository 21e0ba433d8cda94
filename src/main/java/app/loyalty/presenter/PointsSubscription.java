package app.loyalty.presenter;

import app.common.CacheOwner;
import app.rx.CompositeDisposable;
import app.rx.Disposable;
import dradevo.BaseReferralView;

public final class PointsSubscription implements Disposable {
    public final CompositeDisposable disposables = new CompositeDisposable(0);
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
