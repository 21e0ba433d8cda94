/*
 * Holds the edit-profile view and its subscriptions. dispose cancels them and nulls view, which
 * UpdateProfileObserver and UpdateProgressConsumer check before using the screen.
 */
package app.loyalty.presenter;

import app.common.CacheOwner;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import base.BasePresenter;
import dradevo.ProfileEditView;

public final class UpdateProfileSubscription implements BasePresenter {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public ProfileEditView view;
    public final CacheOwner owner;

    public UpdateProfileSubscription(CacheOwner cacheOwner,
            ProfileEditView profileEditView) {
        this.owner = cacheOwner;
        this.view = profileEditView;
    }

    @Override
    public void dispose() {
        this.disposables.dispose();
        this.view = null;
    }
}
