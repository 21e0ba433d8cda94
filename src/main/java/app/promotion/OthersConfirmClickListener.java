package app.promotion;

import android.content.DialogInterface;

import app.data.MemberProfileCache;
import app.data.ProfileErrorHandler;
import app.data.ProfileTierMapper;
import app.loyalty.presenter.LogoutObserver;
import app.loyalty.presenter.LogoutProgressConsumer;
import app.loyalty.presenter.LogoutSubscription;
import com.obtevia.llaollao.fragment.OthersFragment;
import errors.ErrorLogger;
import reactive.Operation;
import reactive.Scheduler;
import reactive.Subscribable;
import reactive.android.AndroidSchedulers;
import reactive.disposables.CompositeDisposable;
import reactive.functions.RxPlugins;
import reactive.operators.HandledOperation;
import reactive.operators.LifecycleOperation;
import reactive.operators.SchedulingObserver;
import reactive.plugins.ErrorReporter;
import reactive.schedulers.Executors;

import java.util.Objects;

/**
 * Confirm button of the logout dialog. Sends logout for the current session token.
 */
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
            MemberProfileCache cache = (MemberProfileCache) lo.provider.repository;
            // logout request, observed on the main thread
            Operation logout = cache.api.logout(token).then(new ProfileTierMapper(cache));
            // The request runs on the background executor, and ProfileErrorHandler receives its
            // failures.
            Operation scheduled = new HandledOperation(logout, new ProfileErrorHandler(cache)).runOn(Executors.background);
            Subscribable source = new LifecycleOperation(scheduled, new LogoutProgressConsumer(lo), RxPlugins.defaultAction);
            Scheduler mainThread = AndroidSchedulers.mainThread();
            LogoutObserver observer = new LogoutObserver(lo);
            Objects.requireNonNull(observer, "observer is null");
            // Any failure in subscribe other than a NullPointerException is logged and reported,
            // then rethrown wrapped in one. Only unchecked exceptions can leave subscribe.
            try {
                source.subscribe(new SchedulingObserver(observer, mainThread));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                ErrorLogger.log(e);
                ErrorReporter.report(e);
                NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                npe.initCause(e);
                throw npe;
            }
            // The observer is added only after subscribe returns, so disposing the group later
            // cancels this logout.
            disposables.add(observer);
        }
    }
