/*
 * Loads the referral campaign from the remote API and moves ReferralFragment through its loading,
 * error and content states. loadReferral builds an RxJava Single that maps the response with
 * ItemMapper and maps errors with ErrorMapper. The Single runs on the IO scheduler and delivers
 * its result on the main thread. The subscribe callback shows the shimmer, and onError or
 * onSuccess then fills or fails the fragment. The observer is kept in the shared
 * CompositeDisposable, and dispose cancels it and clears the view, which each callback checks
 * before touching the UI.
 */
package home.promo;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import loyalty.ErrorMapper;

import base.BasePresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.obtevia.llaollao.R;

import callbacks.ReferralUiCallbacks;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import model.ReferralInfo;

import io.reactivex.rxjava3.exceptions.Exceptions;

import app.auth.ui.Helpers;

import io.reactivex.rxjava3.functions.Consumer;

import imagemanager.ActivityHook;
import imagemanager.RequestManagerRetriever;

import imageutil.Util;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.error.MessageException;

import io.reactivex.rxjava3.observers.DisposableSingleObserver;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;

import app.mapping.DataSource;
import app.mapping.ItemMapper;
import app.mapping.RemoteSource;

import io.reactivex.rxjava3.schedulers.Schedulers;

import referral.ReferralFragment;

import java.util.Objects;

public final class ReferralPresenter implements BasePresenter {
    public final DataSource model;
    public ReferralUiCallbacks view;
    public final CompositeDisposable disposables;

    public ReferralPresenter(DataSource model, ReferralUiCallbacks view) {
        disposables = new CompositeDisposable();
        this.model = model;
        this.view = view;
    }

    public void loadReferral() {
        // Requires the model to be a RemoteSource; any other DataSource makes this cast throw
        // ClassCastException.
        RemoteSource remoteSource = (RemoteSource) model;
        Single source = remoteSource.api.getReferralCampaign();
        ItemMapper mapper = new ItemMapper(remoteSource);
        Single mapped = source.flatMap(mapper);
        ErrorMapper factory = ErrorMapper.INSTANCE;
        // The network work runs on the IO scheduler, and errors pass through ErrorMapper before
        // they reach the observer.
        Single single = mapped.onErrorResumeNext(factory).subscribeOn(Schedulers.io());
        Consumer<Disposable> onSubscribe = new Consumer<Disposable>() {
            @Override
            public void accept(Disposable res) {
                ReferralUiCallbacks view = (ReferralPresenter.this).view;
                if (view == null) return;
                ReferralFragment referralFragment = (ReferralFragment) view;
                if (referralFragment.contentContainer != null) {
                    referralFragment.contentContainer.setVisibility(View.INVISIBLE);
                }
                if (referralFragment.shimmerContainer != null) {
                    referralFragment.shimmerContainer.setVisibility(View.VISIBLE);
                }
                if (referralFragment.alertView != null) {
                    referralFragment.alertView.setVisibility(View.INVISIBLE);
                }
            }
        };
        // Results are delivered on the Android main thread, so the callbacks may touch views.
        Scheduler mainThread = AndroidSchedulers.mainThread();
        DisposableSingleObserver<ReferralInfo> observer = new DisposableSingleObserver<ReferralInfo>() {
            @Override
            public void onError(Throwable e) {
                ReferralUiCallbacks view = ReferralPresenter.this.view;
                if (view == null) return;
                ReferralFragment referralFragment = (ReferralFragment) view;
                // Errors, already mapped by ErrorMapper, are handed to showCodeError.
                referralFragment.showCodeError(e);
            }

            @Override
            public void onSuccess(ReferralInfo referralInfo) {
                ReferralUiCallbacks view = ReferralPresenter.this.view;
                if (view == null) return;

                ReferralFragment v = (ReferralFragment) view;

                // All four fields null counts as an empty campaign and is shown as an error using
                // the campaign-empty string. Any single non-null field leads to the content view
                // instead.
                if (referralInfo.imageUrl == null && referralInfo.title == null && referralInfo.subtitle == null && referralInfo.messageTemplate == null) {
                    final MessageException eh = new MessageException(v.getString(R.string.loyalty_event_referralCampaign_empty));
                    v.showCodeError(eh);
                } else {
                    if (v.contentContainer != null) {
                        v.contentContainer.setVisibility(View.VISIBLE);
                    }
                    if (v.shimmerContainer != null) {
                        v.shimmerContainer.setVisibility(View.INVISIBLE);
                    }
                    if (v.alertView != null) {
                        v.alertView.setVisibility(View.INVISIBLE);
                    }

                    if (v.bannerImage != null) {
                        if (referralInfo.imageUrl != null) {
                            v.bannerImage.setVisibility(View.VISIBLE);
                            RequestManagerRetriever retriever = Glide.c(v.getContext());
                            // Throws NullPointerException with this message when the fragment has
                            // no context.
                            Objects.requireNonNull(v.getContext(),
                                    "You cannot start a load on a fragment before it is attached or after it is destroyed");
                            RequestManager requestManager;
                            // Off the main thread, the request manager is tied to the application
                            // context. On the main thread it is tied to this fragment through its
                            // child fragment manager and visibility, after the activity hook is
                            // registered when an activity is attached.
                            if (Util.isOnBackgroundThread()) {
                                requestManager = retriever.get(v.getContext().getApplicationContext());
                            } else {
                                if (v.getActivity() != null) {
                                    ActivityHook activityHook = retriever.activityHook;
                                    v.getActivity();
                                    activityHook.register();
                                }
                                FragmentManager childFragmentManager = v.getChildFragmentManager();
                                requestManager = retriever.fragmentGet(v.getContext(), childFragmentManager, v, v.isVisible());
                            }
                            requestManager.n(referralInfo.imageUrl).E(v.bannerImage);
                        } else {
                            v.bannerImage.setVisibility(View.GONE);
                        }
                    }
                    // The title view is always hidden; the campaign title goes into the
                    // description view instead, or "-" when it is null or empty.
                    if (v.titleText != null) {
                        v.titleText.setVisibility(View.GONE);
                    }
                    if (v.descriptionText != null) {
                        if (referralInfo.title != null && !referralInfo.title.isEmpty()) {
                            v.descriptionText.setText(referralInfo.title);
                        } else {
                            v.descriptionText.setText("-");
                        }
                    }
                    if (v.shareButton != null) {
                        if (referralInfo.messageTemplate != null && !referralInfo.messageTemplate.isEmpty()) {
                            // When the code check fails, the share button keeps its current
                            // visibility and referralCode is unchanged. For example, the template
                            // "Use [[ReferralCode]] today" with the code "AB12" gives "Use AB12
                            // today", and every occurrence of the placeholder is replaced.
                            if (v.validateReferralCode()) {
                                v.referralCode = referralInfo.messageTemplate.replace("[[ReferralCode]]", v.referral.referralCode);
                                v.shareButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // With no template there is nothing to share, so the button is hidden.
                            v.shareButton.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };
        Objects.requireNonNull(observer, "observer is null");
        try {
            try {
                // A NullPointerException from subscribing is rethrown as is. Any other non-fatal
                // throwable is wrapped in a NullPointerException with this message and the
                // original as its cause. Fatal ones rethrown by throwIfFatal reach the outer
                // catch, which passes them to Helpers.npeWithCause and throws the result.
                single.doOnSubscribe(onSubscribe).observeOn(mainThread).subscribe(observer);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                Throwable npe = new NullPointerException("subscribeActual failed");
                npe.initCause(e);
                throw npe;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw Helpers.npeWithCause(e, "subscribeActual failed", e);
        }
        // Added after subscribing so that dispose can cancel an in-flight request. If the
        // composite is already disposed, RxJava disposes the observer at once.
        disposables.add(observer);
    }

    @Override
    public void dispose() {
        // Subscriptions are disposed first and the view is cleared after, so any callback that
        // still runs sees a null view and returns.
        disposables.dispose();
        view = null;
    }
}
