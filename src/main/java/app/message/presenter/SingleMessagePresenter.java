/*
 * Sends a redeem request for one primary message and reports progress, success or failure to an
 * ErrorRetryView2. loadMessage builds the Completable from the repository's api, subscribes on io,
 * shows progress at subscription and delivers the outcome on the Android main thread, keeping its
 * observer in disposables. dispose() cancels pending observers and nulls the view, so late
 * callbacks do nothing.
 */
package app.message.presenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.observers.DisposableCompletableObserver;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

import loyalty.MessageRepository;
import loyalty.MessageRepositoryImpl;
import loyalty.ResponseMapper;
import base.BasePresenter;
import request.MessageRequest;
import app.data.DefaultErrorMapper;
import views.ErrorRetryView2;
import io.reactivex.rxjava3.functions.Action;

/**
 * Message presenter
 */
public final class SingleMessagePresenter implements BasePresenter {

    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Read at each callback rather than captured, so dispose() can null it.
     */
    public ErrorRetryView2 view;
    public final MessageRepository repository;

    /**
     * Create a presenter for a single message
     */
    public SingleMessagePresenter(MessageRepository repository, ErrorRetryView2 view) {
        this.repository = repository;
        this.view = view;
    }

    /**
     * Send the request for a single message and report progress and outcome to the view
     *
     * @param messageId message id
     * @param groupItemSequence value sent with the request
     */
    public final void loadMessage(String messageId, long groupItemSequence) {
        CompositeDisposable disposables = this.disposables;
        MessageRepositoryImpl repositoryImpl = (MessageRepositoryImpl) repository;
        // A null repository fails here with NullPointerException; a repository that is not a
        // MessageRepositoryImpl has already failed the cast above.
        Objects.requireNonNull(repositoryImpl);
        // groupItemSequence is wrapped in a MessageRequest, while messageId is passed to the api
        // call on its own.
        MessageRequest request = new MessageRequest(groupItemSequence);
        // ResponseMapper runs as a completion action, only after the request completes
        // successfully.
        Completable redeem = repositoryImpl.api.redeemPrimaryMessage(messageId, request).doOnComplete(new ResponseMapper(repositoryImpl));
        DefaultErrorMapper serviceLocator = DefaultErrorMapper.INSTANCE;
        // Errors are swapped for the Completable source returned by the shared DefaultErrorMapper
        // instance.
        Completable scheduled = redeem.onErrorResumeNext(serviceLocator).subscribeOn(Schedulers.io());
        Consumer<Disposable> onSubscribe = new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable disposable) {
                ErrorRetryView2 view = SingleMessagePresenter.this.view;
                if (view != null) {
                    view.showRedeemProgress();
                }
            }
        };
        // This is the no-op dispose action. doOnLifecycle is used only for its subscribe hook,
        // which runs on the calling thread before the io switch, so showRedeemProgress precedes
        // any outcome.
        Action emptyAction = Functions.EMPTY_ACTION;
        Completable source = scheduled.doOnLifecycle(onSubscribe, emptyAction);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        DisposableCompletableObserver observer = new DisposableCompletableObserver() {
            @Override
            public final void onComplete() {
                ErrorRetryView2 view = SingleMessagePresenter.this.view;
                if (view != null) {
                    view.showRedeemSuccess();
                }
            }

            @Override
            public final void onError(Throwable e) {
                ErrorRetryView2 view = SingleMessagePresenter.this.view;
                if (view != null) {
                    view.showRedeemFailure(e);
                }
            }
        };
        Objects.requireNonNull(observer, "observer is null");
        // A NullPointerException is rethrown as is. Other non-fatal throwables go to
        // RxJavaPlugins.onError and are rethrown wrapped in a NullPointerException, while
        // throwIfFatal rethrows fatal ones.
        try {
            source.observeOn(mainThread).subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            npe.initCause(e);
            throw npe;
        }
        disposables.add(observer);
    }

    @Override
    public final void dispose() {
        disposables.dispose();
        view = null;
    }
}
