package app.loyalty.presenter;

import app.common.CacheOwner;
import app.rx.CompositeDisposable;
import app.rx.Disposable;
import dradevo.ProfileEditView;

public final class UpdateProfileSubscription implements Disposable {
    public final CompositeDisposable disposables = new CompositeDisposable(0);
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
