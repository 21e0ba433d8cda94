package app.news;

import android.view.View;

import app.ui.news.NewsListingFragment;
import newsui.NewsRetryClickListener;

import com.obtevia.llaollao.R;

import loyalty.message.news.NewsAdapter;
import loyalty.reward.model.NewsItem;
import newsmodel.NewsRepository;

import newsview.NewsListingView;

import base.Disposable;

import java.util.List;
import java.util.Objects;

/**
 * Drives the news listing. The view is read at callback time, so any callback arriving after
 * dispose does nothing.
 */
public class NewsListPresenter implements Disposable {

    public final jh.a_2 disposables = new jh.a_2(0);

    public NewsListingView view;

    public final NewsRepository repository;

    public NewsListPresenter(NewsListingView view, NewsRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    /**
     * Each call starts a new fetch and adds its observer to disposables. Earlier loads keep
     * running until dispose.
     */
    public void loadNews() {
        final jh.a_2 disposables = this.disposables;
        final hh.m_2<List<NewsItem>> observable =
            repository.fetchNews()
                      .h( yh.a_2.a )
                      .b( new lh.b_2() {
                          @Override
                          public void a(Object o) {
                              final NewsListingView view = NewsListPresenter.this.view;

                              if(view != null) {
                                  final NewsListingFragment fragment = (NewsListingFragment) view;
                                  fragment.newsList.setVisibility(View.INVISIBLE);
                                  fragment.errorView.hide();
                                  fragment.progressBar.setVisibility(View.VISIBLE);
                              }
                          }
                      } )
                      .f( ih.a_2.a() );
        // The view is assumed to be a NewsListingFragment in every callback.
        final wh.c_2 observer = new wh.c_2() {
                          @Override public void onError(Throwable throwable) {
                              final NewsListingView view = NewsListPresenter.this.view;

                              if(view != null) {
                                  final NewsListingFragment fragment = (NewsListingFragment) view;
                                  fragment.newsList.setVisibility(View.INVISIBLE);
                                  fragment.progressBar.setVisibility(View.GONE);
                                  // On failure the list stays hidden and the error view shows the
                                  // throwable's message with a retry that reloads through the
                                  // fragment.
                                  fragment.errorView.showRetry(throwable.getMessage(), fragment.getString(R.string.general_retry), new NewsRetryClickListener(fragment));
                              }
                          }

                          @Override public void a(Object o) {
                              // The result is assumed to be a non-null list.
                              final List<NewsItem> items = (List<NewsItem>) o;
                              final NewsListingView view = NewsListPresenter.this.view;

                              if(view != null) {
                                  final NewsListingFragment fragment = (NewsListingFragment) view;
                                  fragment.progressBar.setVisibility(View.GONE);
                                  // An empty result shows a message in the error view, and the
                                  // list stays invisible.
                                  if (items.size() == 0) {
                                      fragment.errorView.showMessage(fragment.getString(R.string.loyalty_message_newsListing_emptyNews));
                                  } else {
                                      fragment.errorView.hide();
                                      final NewsAdapter adapter = fragment.adapter;
                                      Objects.requireNonNull(adapter);
                                      adapter.items = items;
                                      adapter.notifyDataSetChanged();
                                      // The list becomes visible only after the adapter holds the
                                      // new items.
                                      fragment.newsList.setVisibility(View.VISIBLE);
                                  }
                              }
                          }
                      };
        observable.a(observer);
        // Registering the observer lets dispose cancel this load.
        disposables.b(observer);
    }

    @Override
    public void dispose() {
        this.view = null;
        this.disposables.dispose();
    }
}
