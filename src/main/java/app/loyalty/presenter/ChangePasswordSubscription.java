/*
 * Holds the change-password screen and the subscriptions that feed it. dispose cancels everything
 * in disposables and then nulls view, and the related observers and consumers check view before
 * touching the screen.
 */
package app.loyalty.presenter;

import app.common.CacheOwner;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import base.BasePresenter;
import dradevo.ChangePasswordView;

public final class ChangePasswordSubscription implements BasePresenter {
    public final CompositeDisposable disposables = new CompositeDisposable();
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
