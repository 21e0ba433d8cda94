package app.news;

import app.ui.news.NewsContentFragment;

import newsview.NewsContentView;

/**
 * Shows the spinner and hides the error when loading begins. It is skipped once the presenter has
 * been disposed.
 */
public class NewsLoadingObserver implements lh.b_2 {

	public final NewsDetailPresenter presenter;

	public NewsLoadingObserver(NewsDetailPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void a(Object o) {
		final NewsContentView view = this.presenter.view;

		if(view != null) {
			final NewsContentFragment fragment = (NewsContentFragment) view;
			fragment.loadingIcon.show();
			fragment.errorView.hide();
			fragment.onLoadingStarted();
		}
	}
}
