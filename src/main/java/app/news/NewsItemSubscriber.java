package app.news;

import loyalty.reward.model.NewsItem;

import newsview.NewsListingView;

/**
 * Passes a clicked news item to the listing view, if one is still attached. Completion and errors
 * are ignored.
 */
public class NewsItemSubscriber extends wh.b_2 {

    public final NewsListPresenter presenter;

    public NewsItemSubscriber(NewsListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(Object o) {
        final NewsItem newsItem = (NewsItem) o;
        final NewsListingView view = this.presenter.view;

        if(view != null) {
            view.onNewsClicked(newsItem);
        }
    }

    @Override public void b() {

    }

    @Override public void onError(Throwable throwable) {

    }
}
