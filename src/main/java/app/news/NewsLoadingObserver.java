/*
 * Consumer that puts the detail fragment into its loading state, showing the spinner and hiding
 * the alert and content; it does nothing once the presenter's view is null.
 */
package app.news;

import app.ui.news.NewsContentFragment;

import newsview.NewsContentView;
import io.reactivex.rxjava3.functions.Consumer;

public class NewsLoadingObserver implements Consumer {

	public final NewsDetailPresenter presenter;

	public NewsLoadingObserver(NewsDetailPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void accept(Object o) {
		final NewsContentView view = this.presenter.view;

		if(view != null) {
			final NewsContentFragment fragment = (NewsContentFragment) view;
			fragment.loadingIcon.show();
			fragment.alertView.hide();
			fragment.hideContent();
		}
	}
}
