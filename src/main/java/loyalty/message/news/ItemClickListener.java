/*
 * Reacts to a tap on a news card by either opening the bound item's link or fetching that item by
 * id through the news list presenter. It reads holder.news at click time, so it acts on whatever
 * NewsAdapter bound last. The fetch runs on the io scheduler, is delivered on the Android main
 * thread to a NewsItemSubscriber, and is tracked in the presenter's CompositeDisposable with its
 * other subscriptions.
 */
package loyalty.message.news;

import android.view.View;

import config.RemoteConfig;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import app.auth.ui.Helpers;
import listeners.NewsItemClickListener;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import loyalty.reward.model.NewsItem;
import app.news.NewsItemSubscriber;
import app.news.NewsListPresenter;
import app.ui.news.NewsListingFragment;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

public final class ItemClickListener implements View.OnClickListener {
    public final NewsViewHolder holder;
    public final NewsItemClickListener listener;

    public ItemClickListener(NewsViewHolder holder, NewsItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Null when nothing, or a null item, was bound to this holder, and the tap is then
        // ignored.
        NewsItem news = holder.news;
        if (news != null) {
            // The listener must be a NewsListingFragment.ItemListener or this cast throws.
            NewsListingFragment.ItemListener itemListener = (NewsListingFragment.ItemListener) listener;
            Objects.requireNonNull(itemListener);
            String link = news.link;
            if (link != null && !link.isEmpty()) {
                // Items with a link open it directly instead of loading the details
                RemoteConfig.linkHandler.openLink(news.link);
            } else {
                NewsListPresenter presenter = itemListener.fragment.presenter;
                String id = news.id;
                CompositeDisposable disposables = presenter.disposables;
                // The item is looked up by its id; this is reached only when the link is null or
                // empty.
                Maybe single = presenter.repository.loadNews(id);
                Scheduler background = Schedulers.io();
                Objects.requireNonNull(single);
                Objects.requireNonNull(background, "scheduler is null");
                Scheduler mainThread = AndroidSchedulers.mainThread();
                NewsItemSubscriber subscriber = new NewsItemSubscriber(presenter);
                // A NullPointerException from subscribe passes through unchanged. Any other
                // non-fatal throwable is wrapped in a new one with the original as cause, and
                // whatever escapes the inner block goes to Helpers.npeWithCause.
                try {
                    try {
                        single.subscribeOn(background).observeOn(mainThread).subscribe(subscriber);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        Exceptions.throwIfFatal(e);
                        NullPointerException failure = new NullPointerException("subscribeActual failed");
                        failure.initCause(e);
                        throw failure;
                    }
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw Helpers.npeWithCause(e, "subscribeActual failed", e);
                }
                // Registered after subscribing; if the composite is already disposed, add disposes
                // the subscriber at once.
                disposables.add(subscriber);
            }
        }
    }
}
