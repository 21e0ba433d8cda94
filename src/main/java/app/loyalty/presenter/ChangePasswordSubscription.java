package app.loyalty.presenter;

import app.common.CacheOwner;
import app.rx.CompositeDisposable;
import app.rx.Disposable;
import dradevo.ChangePasswordView;

public final class ChangePasswordSubscription implements Disposable {
    public final CompositeDisposable disposables = new CompositeDisposable(0);
    public ChangePasswordView view;
    public final CacheOwner owner;

    public ChangePasswordSubscription(CacheOwner cacheOwner,
            ChangePasswordView changePasswordView) {
        this.owner = cacheOwner;
        this.view = changePasswordView;
    }

    @Override
    public void dispose() {
        this.disposables.dispose();
        this.view = null;
    }
}
