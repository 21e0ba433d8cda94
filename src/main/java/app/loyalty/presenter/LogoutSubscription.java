package app.loyalty.presenter;

import app.common.CacheOwner;
import app.rx.CompositeDisposable;
import app.rx.Disposable;
import dradevo.LogoutView;

public final class LogoutSubscription implements Disposable {
    public final CompositeDisposable disposables = new CompositeDisposable(0);
    public LogoutView view;
    public final CacheOwner owner;

    public LogoutSubscription(CacheOwner cacheOwner, LogoutView logoutView) {
        this.owner = cacheOwner;
        this.view = logoutView;
    }

    @Override
    public void dispose() {
        this.disposables.dispose();
        this.view = null;
    }
}
