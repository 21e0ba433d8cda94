package app.loyalty.presenter2;

import base.BasePresenter;
import disposables.CompositeDisposable;
import disposables.Disposable;
import errors.ErrorUtils;
import functions.Consumer;
import app.auth.ui.Helpers;
import mainthread.AndroidSchedulers;
import mapping.ResponseMapper;
import observers.DisposableSingleObserver;
import operators.CallbackOperator;
import operators.DoOnSubscribeOperator;
import operators.MapOperator;
import operators.ObserveOnOperator;
import quarelio.QuareLio;
import quarelio.PointsView;
import reactive.ScheduledSingle;
import reactive.Scheduler;
import reactive.Single;
import repository.CacheWriter;
import app.loyalty.LoyaltyRepository;
import app.loyalty.LoyaltyRepositoryImpl;
import schedulers.Executors;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Presenter for two kinds of screen. Each constructor sets only one of view or pointsView, so
 * every callback null-checks the field it uses. dispose() clears both.
 */
public final class PointsPresenter implements BasePresenter {
    public final CompositeDisposable disposables = new CompositeDisposable(0);
    public final LoyaltyRepository repository;
    public QuareLio view;
    public PointsView pointsView;

    public PointsPresenter(PointsView pointsView, LoyaltyRepository loyaltyRepository) {
        this.pointsView = pointsView;
        this.repository = loyaltyRepository;
    }

    public PointsPresenter(QuareLio quareLio, LoyaltyRepository loyaltyRepository) {
        this.view = quareLio;
        this.repository = loyaltyRepository;
    }

    public final void load(String str) {
        CompositeDisposable disposables = this.disposables;
        // load requires the repository to be LoyaltyRepositoryImpl. Any other implementation fails
        // here with a ClassCastException.
        LoyaltyRepositoryImpl repositoryImpl = (LoyaltyRepositoryImpl) this.repository;
        Single single;
        // reuse the cached history while it is still fresh, otherwise fetch it again
        if (repositoryImpl.cachedHistory != null && new Date().getTime() - LoyaltyRepositoryImpl.lastFetchTime <= repositoryImpl.cacheDuration) {
            // lastFetchTime is static, so freshness is shared across repository instances, while
            // cachedHistory belongs to each instance. Age is in milliseconds, and an age exactly
            // equal to cacheDuration still counts as fresh.
            single = Single.just(repositoryImpl.cachedHistory);
        } else {
            Single request = repositoryImpl.api.fetchPointHistory(str);
            // The fetched response passes through CacheWriter before ResponseMapper maps it.
            CacheWriter cacheWriter = new CacheWriter(repositoryImpl);
            Objects.requireNonNull(request);
            CallbackOperator callbackOperator = new CallbackOperator<>(request, cacheWriter);
            ResponseMapper responseMapper = new ResponseMapper();
            single = new MapOperator<>(callbackOperator, responseMapper);
        }
        // Both the cached path and the fetched path subscribe on the io scheduler.
        // ObserveOnObserver below moves results to the main thread before any view method is
        // called.
        ScheduledSingle scheduledSingle = single.subscribeOn(Executors.ioScheduler);
        Consumer onSubscribe = new Consumer() {
            @Override
            public final void accept(Object obj) {
                Disposable disposable = (Disposable) obj;
                QuareLio quareLio = PointsPresenter.this.view;
                if (quareLio != null) {
                    quareLio.showLoading();
                }
            }
        };
        Scheduler scheduler = AndroidSchedulers.mainThread();
        DisposableSingleObserver observer = new DisposableSingleObserver() {
            @Override
            public final void onSuccess(Object obj) {
                List list = (List) obj;
                QuareLio quareLio = PointsPresenter.this.view;
                if (quareLio != null) {
                    quareLio.showPointHistory(list);
                }
            }

            @Override
            public final void onError(Throwable th) {
                QuareLio quareLio = PointsPresenter.this.view;
                if (quareLio != null) {
                    quareLio.showLoadError(th);
                }
            }
        };
        Objects.requireNonNull(observer, "observer is null");
        try {
            ObserveOnOperator.ObserveOnObserver observer2 = new ObserveOnOperator.ObserveOnObserver<>(observer, scheduler);
            Objects.requireNonNull(observer2, "observer is null");
            try {
                // Subscribes directly through subscribeActual. A NullPointerException passes
                // through unchanged. Any other non-fatal throwable is wrapped in a
                // NullPointerException, with the original kept as its cause.
                scheduledSingle.subscribeActual(new DoOnSubscribeOperator.DoOnSubscribeObserver<>(observer2, onSubscribe));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable th) {
                ErrorUtils.throwIfFatal(th);
                NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
                nullPointerException.initCause(th);
                throw nullPointerException;
            }
        } catch (NullPointerException e2) {
            throw e2;
        } catch (Throwable th2) {
            throw Helpers.npeWithCause(th2, "subscribeActual failed", th2);
        }
        // The observer is tracked after subscribing, so dispose() can cancel a load that is still
        // pending.
        disposables.add(observer);
    }

    @Override
    public final void dispose() {
        this.disposables.dispose();
        this.pointsView = null;
        this.view = null;
    }
}
