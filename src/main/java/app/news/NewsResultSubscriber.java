package app.news;

import app.ui.news.NewsContentFragment;

import loyalty.reward.model.NewsItem;

import newsview.NewsContentView;

/**
 * Forwards news-detail results to the presenter's view. Every callback is skipped once dispose has
 * cleared the view.
 */
public class NewsResultSubscriber extends wh.b_2 {

	public final NewsDetailPresenter presenter;

	public NewsResultSubscriber(NewsDetailPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void a(Object o) {
		final NewsItem newsItem = (NewsItem) o;
		final NewsContentView view = this.presenter.view;

		// The view is assumed to be a NewsContentFragment. Any other implementation throws here.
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
	public void b() {
		final NewsContentView view = this.presenter.view;

		if(view != null) {
			((NewsContentFragment) view).showUnavailable();
		}
	}
}
