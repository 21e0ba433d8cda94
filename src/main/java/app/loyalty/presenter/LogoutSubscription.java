/*
 * Holds the logout view and its subscriptions. dispose cancels the subscriptions and clears view,
 * and LogoutObserver and LogoutProgressConsumer skip all work when view is null.
 */
package app.loyalty.presenter;

import app.common.CacheOwner;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import base.BasePresenter;
import dradevo.LogoutView;

public final class LogoutSubscription implements BasePresenter {
    public final CompositeDisposable disposables = new CompositeDisposable();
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
