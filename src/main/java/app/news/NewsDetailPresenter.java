/*
 * Holds the detail screen's view and repository for the observer classes here that take it; each
 * reads its view field and skips the UI once dispose has set it to null.
 */
package app.news;

import newsmodel.NewsRepository;

import newsview.NewsContentView;

import base.BasePresenter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class NewsDetailPresenter implements BasePresenter {

	public final CompositeDisposable disposables = new CompositeDisposable();

	public NewsContentView view;

	public final NewsRepository repository;

	public NewsDetailPresenter(NewsContentView view, NewsRepository repository) {
		this.view = view;
		this.repository = repository;
	}

	@Override
	public void dispose() {
		// With view cleared first, any callback that still arrives finds null and leaves the
		// fragment alone.
		this.view = null;
		this.disposables.dispose();
	}
}
