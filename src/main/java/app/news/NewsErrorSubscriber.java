/*
 * Single observer that passes a loaded news item, or the failure, to the detail fragment through
 * the presenter's current view; both callbacks do nothing once the presenter has been disposed.
 */
package app.news;

import app.ui.news.NewsContentFragment;

import loyalty.reward.model.NewsItem;

import newsview.NewsContentView;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;

public class NewsErrorSubscriber extends DisposableSingleObserver {

	public final NewsDetailPresenter presenter;

	public NewsErrorSubscriber(NewsDetailPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(Object o) {
		// The cast expects the source to emit a NewsItem; any other value throws
		// ClassCastException here.
		final NewsItem newsItem = (NewsItem) o;
		final NewsContentView view = this.presenter.view;

		if(view != null) {
			((NewsContentFragment) view).showMessage(newsItem);
		}
	}

	@Override
	public void onError(Throwable throwable) {
		final NewsContentView view = this.presenter.view;

		if(view != null) {
			((NewsContentFragment) view).showError( throwable);
		}
	}
}
