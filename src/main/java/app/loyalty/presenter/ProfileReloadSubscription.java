/*
 * Loads the member profile for the profile screen and delivers the result on the main thread. The
 * profile comes either from a static in-memory copy that is still fresh or from the repository.
 * load builds the source, shows loading when the subscription starts, and sends success to
 * showContent and failure to showProfileError, each only while view is non-null. clearCache drops
 * the stored copy so the next load goes to the repository, and dispose cancels any load in flight
 * and detaches the view.
 */
package app.loyalty.presenter;

import app.common.CacheOwner;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.data.MemberProfileCache;
import app.data.ProfileMapper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import base.BasePresenter;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import loyalty.ErrorMapper;
import profile.UserProfile;
import app.auth.ui.Helpers;
import dradevo.ProfileView;

import java.util.Date;
import java.util.Objects;

public final class ProfileReloadSubscription implements BasePresenter {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public ProfileView view;

    public final CacheOwner owner;

    public ProfileReloadSubscription(CacheOwner cacheOwner, ProfileView profileView) {
        this.owner = cacheOwner;
        this.view = profileView;
    }

    @Override
    public void dispose() {
        this.disposables.dispose();
        this.view = null;
    }

    public final void load(String str) {
        CompositeDisposable compositeDisposable = this.disposables;
        // The owner's cache supplies only its repository, used on the network path; the cached
        // profile and its fetch time are static fields.
        MemberProfileCache profileCache = (MemberProfileCache) this.owner.profileCache;
        Single source;
        // Reuse the cached profile while it is still within its lifetime
        if (MemberProfileCache.profile != null
                && new Date().getTime() - MemberProfileCache.lastFetchTime <= MemberProfileCache.CACHE_DURATION_MS) {
            // The bound is inclusive: a profile fetched exactly CACHE_DURATION_MS ago is still
            // reused, and one fetched a millisecond earlier than that is not.
            source = Single.just(MemberProfileCache.profile);
        } else {
            // The network path maps the account through a ProfileMapper built on the cache and
            // passes failures to ErrorMapper; the cached path uses neither.
            Single request = profileCache.repository.getAccount(str);
            ProfileMapper mapper = new ProfileMapper(profileCache);
            Objects.requireNonNull(request);
            Single mapped = request.flatMap(mapper);
            ErrorMapper errorLogger = ErrorMapper.INSTANCE;
            source = mapped.onErrorResumeNext(errorLogger);
        }
        // The work runs on the io scheduler, and observeOn below moves the results to the main
        // thread, where the view is touched.
        Single scheduled = source.subscribeOn(Schedulers.io());
        Consumer onSubscribe = new Consumer() {
            @Override
            public final void accept(Object obj) {
                Disposable loadEvent = (Disposable) obj;
                ProfileView profileView = ProfileReloadSubscription.this.view;
                if (profileView != null) {
                    profileView.showLoading();
                }
            }
        };
        Scheduler mainThread = AndroidSchedulers.mainThread();
        DisposableSingleObserver observer = new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object obj) {
                UserProfile userProfile = (UserProfile) obj;
                ProfileView profileView = ProfileReloadSubscription.this.view;
                if (profileView != null) {
                    profileView.showContent(userProfile);
                }
            }

            @Override
            public void onError(Throwable th) {
                ProfileView profileView = ProfileReloadSubscription.this.view;
                if (profileView != null) {
                    profileView.showProfileError(th);
                }
            }
        };
        Objects.requireNonNull(observer, "observer is null");
        // Subscribes through the observe-on and do-on-subscribe stages directly
        try {
            try {
                scheduled.doOnSubscribe(onSubscribe).observeOn(mainThread).subscribe(observer);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                // Fatal errors are rethrown by throwIfFatal; any other failure that is not a
                // NullPointerException is rethrown as one, with the original as its cause.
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
        // The observer is added after subscribing so that dispose cancels this load; each call to
        // load adds one more observer.
        compositeDisposable.add(observer);
    }

    public final void clearCache() {
        // Only the stored profile is cleared; lastFetchTime stays, but the null check sends the
        // next load to the repository.
        MemberProfileCache.profile = null;
    }
}
