/*
 * Loads message and catalogue lists, and single message details, from the repository and pushes
 * each result to whichever view is attached. Every load method follows the same chain. It takes a
 * fresh cached list from MessageRepositoryImpl if one exists; otherwise it calls the api, flatMaps
 * the response through a mapper and hands errors to ErrorMapper. It then subscribes on the io
 * scheduler, shows loading at subscription and delivers on the Android main thread. Observers are
 * collected in disposables, and dispose() cancels them and nulls every view, after which late
 * callbacks find a null view and do nothing.
 */
package app.message.presenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import app.mapper.ErrorMapper;
import loyalty.CacheStoreConsumer;
import loyalty.Campaign;
import loyalty.CatalogueItem;
import loyalty.DetailMapper;
import loyalty.MessageCategory;
import loyalty.MessageRepository;
import loyalty.MessageRepositoryImpl;
import loyalty.MessageSort;
import loyalty.ResponseMapper;
import loyalty.SimplifiedMapper;
import base.BasePresenter;
import app.auth.ui.Helpers;
import views.MessageDetailView;
import views.MessageListView;
import views.PrimaryMessageView;
import views.TertiaryMessageView;

/**
 * Message presenter
 */
public final class MessageListPresenter implements BasePresenter {

    /**
     * Holds every observer created by the load methods; once this is disposed, CompositeDisposable
     * disposes any observer added by a later load immediately.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set only by the detail constructor; it stays null for list presenters, so loadMessageDetail
     * results are dropped there.
     */
    public MessageDetailView detailView;

    /**
     * Each load method casts this to MessageRepositoryImpl, so any other implementation throws
     * ClassCastException on the first load.
     */
    public final MessageRepository repository;

    /**
     * These three are set by the list constructor and are null for a detail presenter; callbacks
     * read the field at delivery time, never a captured copy.
     */
    public MessageListView listView;
    public TertiaryMessageView tertiaryView;
    /**
     * Receives the results of loadPrimaryMessages.
     */
    public PrimaryMessageView secondaryView;

    /**
     * Create a presenter for one list
     */
    public MessageListPresenter(MessageListView listView, TertiaryMessageView tertiaryView, PrimaryMessageView secondaryView, MessageRepository repository) {
        this.listView = listView;
        this.tertiaryView = tertiaryView;
        this.secondaryView = secondaryView;
        this.repository = repository;
    }

    /**
     * Loads the list for one category, status and sort, and reports loading, results and errors to
     * tertiaryView.
     */
    public final void loadFilteredMessages(String query, MessageCategory category, Campaign.Status status, MessageSort sort) {
        CompositeDisposable disposables = this.disposables;
        MessageRepositoryImpl repositoryImpl = (MessageRepositoryImpl) repository;
        // Gives one cache entry per combination of category, status and sort.
        String cacheKey = repositoryImpl.cacheKey(category, status, sort);
        Single single;
        // Serve the cached list while it is still fresh
        if (repositoryImpl.filteredMessagesCache.get(cacheKey) != null
                && new Date().getTime() - MessageRepositoryImpl.filteredMessagesCachedAt <= repositoryImpl.filteredMessagesMaxAge) {
            // Freshness uses a single static timestamp shared by all keys and instances. For
            // example, cached at t=10 000 ms with a maxAge of 60 000 ms, a call at t=70 000 ms
            // still hits (60 000 ≤ 60 000), while a call at t=70 001 ms goes to the network.
            single = Single.just((List<Campaign>) repositoryImpl.filteredMessagesCache.get(cacheKey));
        } else {
            // On a cache miss, the query and the converted category, status and sort parameters go
            // to the api.
            Single response = repositoryImpl.api.getFilteredMessages(query, repositoryImpl.categoryParam(category), repositoryImpl.statusParam(status), repositoryImpl.sortParam(sort));
            CacheStoreConsumer cacheStore = new CacheStoreConsumer(repositoryImpl, cacheKey);
            Objects.requireNonNull(response);
            // The response passes through a CacheStoreConsumer bound to the same cacheKey before
            // reaching the view.
            Single cached = response.flatMap(cacheStore);
            ErrorMapper fallback = new ErrorMapper();
            // Errors from the request or the mapper are replaced by whatever source ErrorMapper
            // returns, so the view's onError only sees what that source emits.
            single = cached.onErrorResumeNext(fallback);
        }
        // Even a cached Single.just result is emitted on io and delivered later on the main
        // thread, never synchronously inside this call.
        Single source = single.subscribeOn(Schedulers.io());
        // Runs on the calling thread during subscribe, because subscribeOn signals onSubscribe
        // before switching to io, so showLoading always precedes any result.
        Consumer<Disposable> onSubscribe = new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable disposable) {
                TertiaryMessageView tertiaryView = MessageListPresenter.this.tertiaryView;
                if (tertiaryView != null) {
                    tertiaryView.showLoading();
                }
            }
        };
        Scheduler mainThread = AndroidSchedulers.mainThread();
        // Callbacks arrive on the main thread via observeOn; if dispose() has nulled the view in
        // the meantime, they are no-ops.
        DisposableSingleObserver<List> observer = new DisposableSingleObserver<List>() {
            @Override
            public final void onSuccess(List messages) {
                TertiaryMessageView tertiaryView = MessageListPresenter.this.tertiaryView;
                if (tertiaryView != null) {
                    tertiaryView.showMessages(messages);
                }
            }

            @Override
            public final void onError(Throwable e) {
                TertiaryMessageView tertiaryView = MessageListPresenter.this.tertiaryView;
                if (tertiaryView != null) {
                    tertiaryView.showError(e);
                }
            }
        };
        Objects.requireNonNull(observer, "observer is null");
        // A NullPointerException passes through untouched. Other non-fatal throwables are wrapped
        // in a NullPointerException with the original as its cause, while throwIfFatal rethrows
        // fatal errors straight to the outer catch.
        try {
            try {
                source.doOnSubscribe(onSubscribe).observeOn(mainThread).subscribe(observer);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(e);
                throw npe;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            // Anything else reaching the outer catch, such as a fatal error from throwIfFatal, is
            // passed to Helpers.npeWithCause and its result is thrown.
            throw Helpers.npeWithCause(e, "subscribeActual failed", e);
        }
        // Only reached when subscribe returned normally, so dispose() can cancel an in-flight
        // request.
        disposables.add(observer);
    }

    /**
     * Uses the same chain as loadFilteredMessages, but with the unkeyed popup cache, and reports
     * to listView: onRewardReset at subscription, showRewards on success, onProfileFailed on
     * error.
     */
    public final void loadPopupMessages(String query) {
        CompositeDisposable disposables = this.disposables;
        MessageRepositoryImpl repositoryImpl = (MessageRepositoryImpl) repository;
        Single single;
        // Serve the cached list while it is still fresh
        if (repositoryImpl.popupMessagesCache != null
                && new Date().getTime() - MessageRepositoryImpl.popupMessagesCachedAt <= repositoryImpl.popupMessagesMaxAge) {
            // The whole popup list is one cache entry, fresh while now minus the static
            // popupMessagesCachedAt is at most popupMessagesMaxAge milliseconds.
            single = Single.just(repositoryImpl.popupMessagesCache);
        } else {
            Single response = repositoryImpl.api.getPopupMessages(query);
            ResponseMapper responseMapper = new ResponseMapper(repositoryImpl);
            Objects.requireNonNull(response);
            // On a miss, the response is flatMapped through a ResponseMapper bound to the
            // repository.
            Single cached = response.flatMap(responseMapper);
            ErrorMapper fallback = new ErrorMapper();
            single = cached.onErrorResumeNext(fallback);
        }
        Single source = single.subscribeOn(Schedulers.io());
        Consumer<Disposable> onSubscribe = new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable disposable) {
                MessageListView listView = MessageListPresenter.this.listView;
                if (listView != null) {
                    listView.onRewardReset();
                }
            }
        };
        Scheduler mainThread = AndroidSchedulers.mainThread();
        DisposableSingleObserver<List> observer = new DisposableSingleObserver<List>() {
            @Override
            public final void onSuccess(List messages) {
                MessageListView listView = MessageListPresenter.this.listView;
                if (listView != null) {
                    listView.showRewards(messages);
                }
            }

            @Override
            public final void onError(Throwable e) {
                MessageListView listView = MessageListPresenter.this.listView;
                if (listView != null) {
                    listView.onProfileFailed(e);
                }
            }
        };
        Objects.requireNonNull(observer, "observer is null");
        try {
            try {
                source.doOnSubscribe(onSubscribe).observeOn(mainThread).subscribe(observer);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(e);
                throw npe;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw Helpers.npeWithCause(e, "subscribeActual failed", e);
        }
        disposables.add(observer);
    }

    /**
     * Loads primary messages into secondaryView, calling showLoading at subscription and then
     * showMessages or showError.
     */
    public final void loadPrimaryMessages(String query) {
        CompositeDisposable disposables = this.disposables;
        MessageRepositoryImpl repositoryImpl = (MessageRepositoryImpl) repository;
        Single single;
        // isCacheValid decides whether the entry under the fixed key "default" is fresh; the list
        // is then read from primaryMessagesCache under that same key.
        if (repositoryImpl.isCacheValid("default")) {
            single = Single.just((List<CatalogueItem>) repositoryImpl.primaryMessagesCache.get("default"));
        } else {
            Single response = repositoryImpl.api.getPrimaryMessages(query);
            SimplifiedMapper simplifiedMapper = new SimplifiedMapper(repositoryImpl);
            Objects.requireNonNull(response);
            // On a miss, the response goes through a SimplifiedMapper bound to the repository.
            Single cached = response.flatMap(simplifiedMapper);
            ErrorMapper fallback = new ErrorMapper();
            single = cached.onErrorResumeNext(fallback);
        }
        Single source = single.subscribeOn(Schedulers.io());
        // Does the same as PopupMessagesConsumer, and the observer below matches
        // PrimaryMessagesObserver.
        Consumer<Disposable> onSubscribe = new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable disposable) {
                PrimaryMessageView secondaryView = MessageListPresenter.this.secondaryView;
                if (secondaryView != null) {
                    secondaryView.showLoading();
                }
            }
        };
        Scheduler mainThread = AndroidSchedulers.mainThread();
        DisposableSingleObserver<List> observer = new DisposableSingleObserver<List>() {
            @Override
            public final void onSuccess(List messages) {
                PrimaryMessageView secondaryView = MessageListPresenter.this.secondaryView;
                if (secondaryView != null) {
                    secondaryView.showMessages(messages);
                }
            }

            @Override
            public final void onError(Throwable e) {
                PrimaryMessageView secondaryView = MessageListPresenter.this.secondaryView;
                if (secondaryView != null) {
                    secondaryView.showError(e);
                }
            }
        };
        Objects.requireNonNull(observer, "observer is null");
        try {
            try {
                source.doOnSubscribe(onSubscribe).observeOn(mainThread).subscribe(observer);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(e);
                throw npe;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw Helpers.npeWithCause(e, "subscribeActual failed", e);
        }
        disposables.add(observer);
    }

    /**
     * Retrieve and load message detail for a single message
     *
     * @param messageId message id
     * @param postId second request value
     */
    public final void loadMessageDetail(String messageId, String postId) {
        CompositeDisposable disposables = this.disposables;
        MessageRepositoryImpl repositoryImpl = (MessageRepositoryImpl) repository;
        // There is no cache here: every call issues a request, flatMaps the result through a
        // DetailMapper and hands errors to ErrorMapper.
        Single response = repositoryImpl.api.getMessageDetail(messageId, postId);
        DetailMapper detailMapper = new DetailMapper(repositoryImpl);
        Objects.requireNonNull(response);
        Single mapped = response.flatMap(detailMapper);
        ErrorMapper fallback = new ErrorMapper();
        Single source = mapped.onErrorResumeNext(fallback).subscribeOn(Schedulers.io());
        Consumer<Disposable> onSubscribe = new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable disposable) {
                MessageDetailView detailView = MessageListPresenter.this.detailView;
                if (detailView != null) {
                    detailView.showLoading();
                }
            }
        };
        Scheduler mainThread = AndroidSchedulers.mainThread();
        // Expects a single CatalogueItem; results go to detailView, which is null on a presenter
        // built with the list constructor.
        DisposableSingleObserver<CatalogueItem> observer = new DisposableSingleObserver<CatalogueItem>() {
            @Override
            public final void onSuccess(CatalogueItem message) {
                MessageDetailView detailView = MessageListPresenter.this.detailView;
                if (detailView != null) {
                    detailView.showDetail(message);
                }
            }

            @Override
            public final void onError(Throwable e) {
                MessageDetailView detailView = MessageListPresenter.this.detailView;
                if (detailView != null) {
                    detailView.showError(e);
                }
            }
        };
        Objects.requireNonNull(observer, "observer is null");
        try {
            try {
                source.doOnSubscribe(onSubscribe).observeOn(mainThread).subscribe(observer);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(e);
                throw npe;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw Helpers.npeWithCause(e, "subscribeActual failed", e);
        }
        disposables.add(observer);
    }

    /**
     * Disposing first stops pending callbacks, and nulling the views releases them. A later load
     * still subscribes, but its callbacks find null views and its observer is disposed on add.
     */
    @Override
    public final void dispose() {
        disposables.dispose();
        listView = null;
        tertiaryView = null;
        secondaryView = null;
        detailView = null;
    }

    /**
     * Create a presenter for a single message detail
     */
    public MessageListPresenter(MessageDetailView detailView, MessageRepository repository) {
        // Leaves all three list views null, so only loadMessageDetail reaches a view.
        this.detailView = detailView;
        this.repository = repository;
    }
}
