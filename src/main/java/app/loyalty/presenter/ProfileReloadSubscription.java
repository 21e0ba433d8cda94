package app.loyalty.presenter;

import app.common.CacheOwner;
import app.concurrent.Executors;
import app.data.MemberProfileCache;
import app.data.ProfileMapper;
import app.rx.AndroidSchedulers;
import app.rx.CompositeDisposable;
import app.rx.Consumer;
import app.rx.Disposable;
import app.rx.DisposableObserver;
import app.rx.DoOnSubscribeOperator;
import app.rx.ErrorHookOperator;
import app.rx.ErrorLogger;
import app.rx.Exceptions;
import app.rx.LoadEvent;
import app.rx.MapOperator;
import app.rx.Observable;
import app.rx.ObserveOnOperator;
import app.rx.ScheduledObservable;
import app.rx.Scheduler;
import app.user.UserProfile;
import app.util.ThrowableUtils;
import dradevo.DradeVo;

import java.util.Date;
import java.util.Objects;

/**
 * Loads the member profile from the static cache or the API. Loading, result and error reach the
 * view only while it is attached.
 */
public final class ProfileReloadSubscription implements Disposable {
    public final CompositeDisposable disposables = new CompositeDisposable(0);
    public DradeVo view;

    public final CacheOwner owner;

    public ProfileReloadSubscription(CacheOwner cacheOwner, DradeVo dradeVo) {
        this.owner = cacheOwner;
        this.view = dradeVo;
    }

    @Override
    public void dispose() {
        this.disposables.dispose();
        this.view = null;
    }

    public final void load(String str) {
        CompositeDisposable compositeDisposable = this.disposables;
        MemberProfileCache profileCache = (MemberProfileCache) this.owner.profileCache;
        Observable source;
        // Reuse the cached profile while it is still within its lifetime
        if (MemberProfileCache.cachedProfile != null
                && new Date().getTime() - MemberProfileCache.cachedAt <= MemberProfileCache.cacheDuration) {
            // Age is in milliseconds and the bound is inclusive. With cacheDuration 300000, a
            // profile cached 300000 ms ago is reused, and at 300001 ms it is fetched again.
            source = Observable.just(MemberProfileCache.cachedProfile);
        } else {
            // On a cache miss the profile is fetched, mapped through ProfileMapper, and errors
            // pass through the ErrorLogger hook.
            Observable request = profileCache.api.getProfile(str);
            ProfileMapper mapper = new ProfileMapper(profileCache);
            Objects.requireNonNull(request);
            MapOperator mapped = new MapOperator<>(request, mapper);
            ErrorLogger errorLogger = new ErrorLogger();
            source = new ErrorHookOperator<>(mapped, errorLogger);
        }
        // The source subscribes on the IO executor. The observe-on stage below delivers results on
        // the main thread.
        ScheduledObservable scheduled = source.subscribeOn(Executors.IO);
        Consumer onSubscribe = new Consumer() {
            @Override
            public final void accept(Object obj) {
                LoadEvent loadEvent = (LoadEvent) obj;
                DradeVo dradeVo = ProfileReloadSubscription.this.view;
                if (dradeVo != null) {
                    dradeVo.showLoading();
                }
            }
        };
        Scheduler mainThread = AndroidSchedulers.mainThread();
        DisposableObserver observer = new DisposableObserver() {
            @Override
            public void onNext(Object obj) {
                UserProfile userProfile = (UserProfile) obj;
                DradeVo dradeVo = ProfileReloadSubscription.this.view;
                if (dradeVo != null) {
                    dradeVo.showContent(userProfile);
                }
            }

            @Override
            public void onError(Throwable th) {
                DradeVo dradeVo = ProfileReloadSubscription.this.view;
                if (dradeVo != null) {
                    dradeVo.showProfileError(th);
                }
            }
        };
        Objects.requireNonNull(observer, "observer is null");
        // Subscribes through the observe-on and do-on-subscribe stages directly
        try {
            // Order matters: observe-on wraps the final observer, and do-on-subscribe wraps that,
            // so showLoading fires when the subscription starts.
            ObserveOnOperator.ObserveOnObserver observeOnObserver = new ObserveOnOperator.ObserveOnObserver<>(observer, mainThread);
            Objects.requireNonNull(observeOnObserver, "observer is null");
            try {
                scheduled.subscribeActual(new DoOnSubscribeOperator.DoOnSubscribeObserver<>(observeOnObserver, onSubscribe));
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
            throw ThrowableUtils.toNullPointer(e, "subscribeActual failed", e);
        }
        // Adding the observer lets dispose() cancel an in-flight load.
        compositeDisposable.add(observer);
    }

    /**
     * Only the profile is nulled and cachedAt is kept, but the null check alone forces the next
     * load to fetch. The cache is static, so this clears it for every instance.
     */
    public final void clearCache() {
        MemberProfileCache.cachedProfile = null;
    }
}
