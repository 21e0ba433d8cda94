/*
 * Runs when a banner load subscribes; it returns early once the presenter's view is gone and
 * otherwise takes no action.
 */
package home.promo;

import contract.HomeView;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Consumer;

public final class LoadingObserver implements Consumer<Disposable> {
    public final BannerPresenter presenter;

    public LoadingObserver(BannerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Disposable loadEvent) {
        HomeView view = presenter.view;
        if (view == null) return;
    }
}
