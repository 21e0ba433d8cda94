package home.promo;

import contract.HomeView;

import disposable.LoadEvent;

import function.Consumer;

public final class LoadingObserver implements Consumer<LoadEvent> {
    public final BannerPresenter presenter;

    public LoadingObserver(BannerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(LoadEvent loadEvent) {
        // The view is read through the presenter, so once the presenter is disposed this sees
        // null.
        HomeView view = presenter.view;
        if (view == null) return;
    }
}
