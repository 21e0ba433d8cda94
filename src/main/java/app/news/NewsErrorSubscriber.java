package app.news;

import app.ui.news.NewsContentFragment;

import loyalty.reward.model.NewsItem;

import newsview.NewsContentView;

/**
 * Shows the loaded item or the error on the presenter's view. Nothing is shown after dispose has
 * cleared the view.
 */
public class NewsErrorSubscriber extends wh.c_2 {

	public final NewsDetailPresenter presenter;

	public NewsErrorSubscriber(NewsDetailPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void a(Object o) {
		final NewsItem newsItem = (NewsItem) o;
		final NewsContentView view = this.presenter.view;

		// The view is assumed to be a NewsContentFragment.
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
