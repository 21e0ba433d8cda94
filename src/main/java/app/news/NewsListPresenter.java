/*
 * Loads the news list and drives the listing fragment through loading, error with retry, and
 * either an empty message or a filled list. loadNews builds a Single from the repository that
 * fetches on the io scheduler, shows the spinner on subscribe and delivers results on the main
 * thread to an anonymous observer. That observer joins the shared CompositeDisposable, so dispose
 * both cancels the fetch and clears view, which each callback checks before touching the UI.
 */
package app.news;

import android.view.View;

import app.ui.news.NewsListingFragment;
import app.ui.news.RetryClickListener;

import com.obtevia.llaollao.R;

import loyalty.message.news.NewsAdapter;
import loyalty.reward.model.NewsItem;
import newsmodel.NewsRepository;

import newsview.NewsListingView;

import base.BasePresenter;

import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class NewsListPresenter implements BasePresenter {

    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set to null by dispose; each callback reads it fresh and skips all UI work when it is null.
     */
    public NewsListingView view;

    public final NewsRepository repository;

    public NewsListPresenter(NewsListingView view, NewsRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void loadNews() {
        final CompositeDisposable disposables = this.disposables;
        final Single<List<NewsItem>> observable =
            repository.fetchNews()
                      .subscribeOn( Schedulers.io() )
                      .doOnSubscribe( new Consumer() {
                          @Override
                          public void accept(Object o) {
                              final NewsListingView view = NewsListPresenter.this.view;

                              if(view != null) {
                                  final NewsListingFragment fragment = (NewsListingFragment) view;
                                  fragment.newsListView.setVisibility(View.INVISIBLE);
                                  fragment.alertView.hide();
                                  fragment.loadingIcon.setVisibility(View.VISIBLE);
                              }
                          }
                      } )
                      .observeOn( AndroidSchedulers.mainThread() );
        final DisposableSingleObserver observer = new DisposableSingleObserver() {
                          @Override public void onError(Throwable throwable) {
                              final NewsListingView view = NewsListPresenter.this.view;

                              if(view != null) {
                                  final NewsListingFragment fragment = (NewsListingFragment) view;
                                  fragment.newsListView.setVisibility(View.INVISIBLE);
                                  fragment.loadingIcon.setVisibility(View.GONE);
                                  // The alert text is the throwable's own message, which can be
                                  // null; the retry button gets a listener bound to this fragment.
                                  fragment.alertView.showPositive(throwable.getMessage(), fragment.getString(R.string.general_retry), new RetryClickListener(fragment));
                              }
                          }

                          @Override public void onSuccess(Object o) {
                              final List<NewsItem> items = (List<NewsItem>) o;
                              final NewsListingView view = NewsListPresenter.this.view;

                              if(view != null) {
                                  final NewsListingFragment fragment = (NewsListingFragment) view;
                                  fragment.loadingIcon.setVisibility(View.GONE);
                                  // An empty list shows the empty-news message and leaves the list
                                  // invisible, as the subscribe step left it.
                                  if (items.size() == 0) {
                                      fragment.alertView.showMessage(fragment.getString(R.string.loyalty_message_newsListing_emptyNews));
                                  } else {
                                      fragment.alertView.hide();
                                      final NewsAdapter adapter = fragment.adapter;
                                      // Throws here if the fragment has no adapter yet, before the
                                      // items are assigned.
                                      Objects.requireNonNull(adapter);
                                      adapter.items = items;
                                      adapter.notifyDataSetChanged();
                                      fragment.newsListView.setVisibility(View.VISIBLE);
                                  }
                              }
                          }
                      };
        observable.subscribe(observer);
        // Once in the composite, dispose cancels a fetch still in flight and drops its result; if
        // dispose has already run, add disposes the observer at once.
        disposables.add(observer);
    }

    @Override
    public void dispose() {
        // After this the composite cannot be reused, as any observer added to it later is disposed
        // immediately.
        this.view = null;
        this.disposables.dispose();
    }
}
