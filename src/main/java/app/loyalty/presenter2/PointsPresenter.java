/*
 * Loads the member's card summaries for a MemberCardView, serving the cached list when it is
 * recent enough and otherwise fetching through the repository's API. The work is subscribed on the
 * IO scheduler and results are observed on the Android main thread. There they reach the view as a
 * loading state, a list of items or an error. Each subscription joins a CompositeDisposable, and
 * dispose cancels them and clears both view references so late results are dropped.
 */
package app.loyalty.presenter2;

import base.BasePresenter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Consumer;
import app.auth.ui.Helpers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.loyalty.SummaryMapper;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import quarelio.MemberCardView;
import quarelio.PointsView;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import app.loyalty.LoyaltyRepository;
import app.loyalty.LoyaltyRepositoryImpl;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class PointsPresenter implements BasePresenter {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final LoyaltyRepository repository;
    /**
     * Set only by the MemberCardView constructor; load reports only to this view.
     */
    public MemberCardView view;
    /**
     * Set only by the PointsView constructor; the observer classes in this package read it.
     */
    public PointsView pointsView;

    public PointsPresenter(PointsView pointsView, LoyaltyRepository loyaltyRepository) {
        this.pointsView = pointsView;
        this.repository = loyaltyRepository;
    }

    public PointsPresenter(MemberCardView memberCardView, LoyaltyRepository loyaltyRepository) {
        this.view = memberCardView;
        this.repository = loyaltyRepository;
    }

    public final void load(String str) {
        CompositeDisposable disposables = this.disposables;
        // The repository must be a LoyaltyRepositoryImpl because its cache fields and API are read
        // directly; any other implementation fails with ClassCastException.
        LoyaltyRepositoryImpl repositoryImpl = (LoyaltyRepositoryImpl) this.repository;
        Single single;
        // reuse the cached history while it is still fresh, otherwise fetch it again
        if (repositoryImpl.cachedSummaries != null && new Date().getTime() - LoyaltyRepositoryImpl.lastFetchTime <= repositoryImpl.cacheThresholdMs) {
            // With a 60000 ms threshold, a last fetch 45000 ms ago reuses the cached list, while
            // one 61000 ms ago sends a new request. The timestamp is static, so all repository
            // instances share it.
            single = Single.just(repositoryImpl.cachedSummaries);
        } else {
            Single request = repositoryImpl.api.listMemberCards(str);
            // The fetched cards are mapped and cached by SummaryMapper.
            SummaryMapper cacheWriter = new SummaryMapper(repositoryImpl);
            Objects.requireNonNull(request);
            single = request.flatMap(cacheWriter);
        }
        // Subscription, and with it the request, happens on the IO scheduler rather than on the
        // caller's thread.
        Single scheduledSingle = single.subscribeOn(Schedulers.io());
        // Runs when the subscription starts and puts the card view into its loading state if a
        // view is still attached.
        Consumer onSubscribe = new Consumer() {
            @Override
            public final void accept(Object obj) {
                Disposable disposable = (Disposable) obj;
                MemberCardView memberCardView = PointsPresenter.this.view;
                if (memberCardView != null) {
                    memberCardView.showCardLoading();
                }
            }
        };
        Scheduler scheduler = AndroidSchedulers.mainThread();
        // Both callbacks check the view first, because dispose may have cleared it before the
        // result arrives.
        DisposableSingleObserver observer = new DisposableSingleObserver() {
            @Override
            public final void onSuccess(Object obj) {
                List list = (List) obj;
                MemberCardView memberCardView = PointsPresenter.this.view;
                if (memberCardView != null) {
                    memberCardView.showItems(list);
                }
            }

            @Override
            public final void onError(Throwable th) {
                MemberCardView memberCardView = PointsPresenter.this.view;
                if (memberCardView != null) {
                    memberCardView.showError(th);
                }
            }
        };
        Objects.requireNonNull(observer, "observer is null");
        try {
            try {
                // Subscribes through doOnSubscribe and observeOn. A NullPointerException passes
                // through unchanged. Any other non-fatal throwable is wrapped in a
                // NullPointerException, with the original kept as its cause.
                scheduledSingle.doOnSubscribe(onSubscribe).observeOn(scheduler).subscribe(observer);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
                nullPointerException.initCause(th);
                throw nullPointerException;
            }
        } catch (NullPointerException e2) {
            throw e2;
        } catch (Throwable th2) {
            throw Helpers.npeWithCause(th2, "subscribeActual failed", th2);
        }
        // Adding the observer lets dispose cancel a load that is still in flight.
        disposables.add(observer);
    }

    @Override
    public final void dispose() {
        this.disposables.dispose();
        this.pointsView = null;
        this.view = null;
    }
}
