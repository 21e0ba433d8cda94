/*
 * Maybe observer for the list screen that forwards a found news item to the listing view's click
 * handler; an empty result and errors are ignored, and nothing is forwarded after dispose nulls
 * the view.
 */
package app.news;

import loyalty.reward.model.NewsItem;

import newsview.NewsListingView;
import io.reactivex.rxjava3.observers.DisposableMaybeObserver;

public class NewsItemSubscriber extends DisposableMaybeObserver {

    public final NewsListPresenter presenter;

    public NewsItemSubscriber(NewsListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object o) {
        final NewsItem newsItem = (NewsItem) o;
        final NewsListingView view = this.presenter.view;

        if(view != null) {
            view.onNewsClicked(newsItem);
        }
    }

    @Override public void onComplete() {

    }

    @Override public void onError(Throwable throwable) {

    }
}
