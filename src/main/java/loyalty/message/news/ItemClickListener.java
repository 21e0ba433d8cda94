package loyalty.message.news;

import android.view.View;

import config.RemoteConfig;
import disposablehelpers.DisposableHelper;
import disposablehelpers.SequentialDisposable;
import disposables.CompositeDisposable;
import disposables.LoadEvent;
import errors.ErrorLogger;
import errorwrap.ErrorWrapper;
import listeners.NewsItemClickListener;
import mainthread.AndroidSchedulers;
import loyalty.reward.model.NewsItem;
import app.news.NewsItemSubscriber;
import app.news.NewsListPresenter;
import newsui.NewsFragment;
import reactive.Scheduler;
import reactive.Single;
import schedulers.Executors;
import singleops.ObserveOnSingleObserver;
import singleops.SubscribeOnSingle;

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
        // The item is read at click time, so a recycled holder acts on whatever was bound last; a
        // holder with no item ignores clicks.
        NewsItem news = holder.news;
        if (news != null) {
            // The listener must be a NewsFragment.ItemListener or this cast throws.
            NewsFragment.ItemListener itemListener = (NewsFragment.ItemListener) listener;
            Objects.requireNonNull(itemListener);
            String link = news.link;
            if (link != null && !link.isEmpty()) {
                // Items with a link open it directly instead of loading the details
                RemoteConfig.linkHandler.openLink(news.link);
            } else {
                NewsListPresenter presenter = itemListener.fragment.presenter;
                String id = news.id;
                CompositeDisposable disposables = presenter.disposables;
                Single single = presenter.repository.loadNews(id);
                Scheduler background = Executors.background;
                Objects.requireNonNull(single);
                Objects.requireNonNull(background, "scheduler is null");
                Scheduler mainThread = AndroidSchedulers.mainThread();
                NewsItemSubscriber subscriber = new NewsItemSubscriber(presenter);
                try {
                    ObserveOnSingleObserver observeOnObserver = new ObserveOnSingleObserver<>(subscriber, mainThread);
                    try {
                        SubscribeOnSingle.SubscribeOnObserver subscribeOnObserver = new SubscribeOnSingle.SubscribeOnObserver<>(observeOnObserver);
                        // onSubscribe runs before scheduling so the observer holds its upstream
                        // disposable before the background task can emit.
                        observeOnObserver.onSubscribe(subscribeOnObserver);
                        SequentialDisposable task = subscribeOnObserver.task;
                        LoadEvent scheduled = background.scheduleDirect(new SubscribeOnSingle.SubscribeTask<>(subscribeOnObserver, single));
                        Objects.requireNonNull(task);
                        // Putting the scheduled task in the observer's slot lets disposing the
                        // subscriber cancel the pending load.
                        DisposableHelper.replace(task, scheduled);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        ErrorLogger.throwIfFatal(e);
                        NullPointerException failure = new NullPointerException("subscribeActual failed");
                        failure.initCause(e);
                        throw failure;
                    }
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw ErrorWrapper.wrap(e, "subscribeActual failed", e);
                }
                // Registered only after subscribing succeeds, so disposing the presenter's
                // disposables cancels the load.
                disposables.add(subscriber);
            }
        }
    }
}
