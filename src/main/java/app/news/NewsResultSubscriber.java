/*
 * Maybe observer for the news detail screen that maps its three outcomes onto the fragment: a
 * found item is shown, an error is shown, and completion with no item shows the unavailable state.
 * Each callback reads the presenter's view anew and skips the UI after dispose.
 */
package app.news;

import app.ui.news.NewsContentFragment;

import loyalty.reward.model.NewsItem;

import newsview.NewsContentView;
import io.reactivex.rxjava3.observers.DisposableMaybeObserver;

public class NewsResultSubscriber extends DisposableMaybeObserver {

	public final NewsDetailPresenter presenter;

	public NewsResultSubscriber(NewsDetailPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(Object o) {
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

	@Override
	public void onComplete() {
		final NewsContentView view = this.presenter.view;

		if(view != null) {
			((NewsContentFragment) view).showUnavailable();
		}
	}
}
