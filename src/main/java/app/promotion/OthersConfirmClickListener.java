/*
 * Confirm handler for an OthersFragment dialog that logs the session out. It chains the profile
 * cache's repository logout into an RxJava Completable run on the io scheduler, reports progress
 * and the result to the fragment's logout subscription, and registers the observer in that
 * subscription's CompositeDisposable so clearing it cancels the request.
 */
package app.promotion;

import android.content.DialogInterface;

import app.data.MemberProfileCache;
import app.data.ProfileErrorHandler;
import app.data.ProfileTierMapper;
import app.loyalty.presenter.LogoutObserver;
import app.loyalty.presenter.LogoutProgressConsumer;
import app.loyalty.presenter.LogoutSubscription;
import com.obtevia.llaollao.fragment.OthersFragment;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

public final class OthersConfirmClickListener implements DialogInterface.OnClickListener {
        public final OthersFragment fragment;

        public OthersConfirmClickListener(OthersFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {

            LogoutSubscription lo = this.fragment.logoutSubscription;
            String token = this.fragment.getSession().getToken();
            CompositeDisposable disposables = lo.disposables;
            MemberProfileCache cache = (MemberProfileCache) lo.owner.profileCache;
            // logout request, observed on the main thread
            Completable logout = cache.repository.logout(token).doOnComplete(new ProfileTierMapper(cache));
            // doOnComplete sits before onErrorResumeNext, so a failure thrown by the tier mapper
            // also reaches ProfileErrorHandler, which supplies the fallback Completable.
            Completable scheduled = logout.onErrorResumeNext(new ProfileErrorHandler(cache)).subscribeOn(Schedulers.io());
            // LogoutProgressConsumer receives the Disposable at subscription time; disposing runs
            // no extra action.
            Completable source = scheduled.doOnLifecycle(new LogoutProgressConsumer(lo), Functions.EMPTY_ACTION);
            Scheduler mainThread = AndroidSchedulers.mainThread();
            LogoutObserver observer = new LogoutObserver(lo);
            Objects.requireNonNull(observer, "observer is null");
            // Subscribing mirrors RxJava's own subscribe: a NullPointerException passes through,
            // fatal errors are rethrown by throwIfFatal, and any other failure goes to
            // RxJavaPlugins.onError and is rethrown as the cause of a NullPointerException.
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
            // Added after subscribing; the observer is disposed along with the rest when the
            // composite is cleared or disposed.
            disposables.add(observer);
        }
    }
