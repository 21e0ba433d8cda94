/*
 * Holds the data source, the home view and the banner subscriptions. dispose clears the view
 * first, so observers that check for null stop touching the UI, then disposes every subscription
 * added to the composite.
 */
package home.promo;

import base.BasePresenter;

import contract.HomeView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.mapping.DataSource;

public final class BannerPresenter implements BasePresenter {
    public final DataSource model;
    public HomeView view;
    public final CompositeDisposable disposables;

    public BannerPresenter(DataSource model, HomeView view) {
        disposables = new CompositeDisposable();
        this.model = model;
        this.view = view;
    }

    @Override
    public void dispose() {
        view = null;
        disposables.dispose();
    }
}
