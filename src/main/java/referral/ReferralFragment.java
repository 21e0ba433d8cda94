/*
 * Shows the signed-in member's referral code, lets them copy it to the clipboard or share it, and
 * can show a section about the people they referred. onCreateView builds three presenters, each
 * given this fragment as its view. onViewCreated binds the views and starts two loads: the profile
 * that holds the referral code, and the referred-people list. Results come back through
 * showContent and the error methods, which switch between the shimmer placeholder, the content
 * container and a full-screen AlertView. showContent also triggers the campaign load.
 * onDestroyView disposes all three presenters.
 */
package referral;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.obtevia.design.widget.alert.AlertView;
import com.obtevia.llaollao.R;

import app.api.ProjectSettingApi;
import app.data.MemberProfileCache;
import app.data.ProfileTierMapper;
import app.error.AppException;
import app.error.MessageException;
import app.error.SignInRequiredException;
import app.loyalty.presenter.PointsObserver;
import app.loyalty.presenter.PointsSubscription;
import app.loyalty.presenter.PointsVisibilityConsumer;
import app.loyalty.presenter.ProfileReloadSubscription;
import app.mapping.RemoteSource;
import base.BaseFragment;
import callbacks.ReferralUiCallbacks;
import config.RemoteConfig;
import config.SignInHandler;
import profile.ServiceLocator;
import profile.UserProfile;
import loyalty.ErrorMapper;
import app.auth.ui.Helpers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import home.promo.ReferralPresenter;
import io.reactivex.rxjava3.exceptions.Exceptions;
import loyalty.network.LoyaltyApi;
import dradevo.BaseReferralView;
import dradevo.ProfileView;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

public class ReferralFragment extends BaseFragment implements View.OnClickListener, ProfileView,
        ReferralUiCallbacks, BaseReferralView {

    /**
     * The value 0 means no layout override, the same as layoutResId's default.
     */
    public static final int NO_LAYOUT_RESOURCE = 0;

    // Views
    public int layoutResId = 0;
    /**
     * The view fields are looked up in onViewCreated and can be null when the inflated layout
     * lacks an id, so most uses check for null first.
     */
    public SwipeRefreshLayout refreshLayout;
    public ShimmerFrameLayout shimmerContainer;
    public LinearLayout contentContainer;
    public AlertView alertView;
    public ImageView bannerImage;
    public TextView titleText;
    public TextView descriptionText;
    public MaterialCardView referredPeopleCard;
    public TextView referredPeopleText;
    public TextView referredPeopleRetry;
    public ContentLoadingProgressBar referredPeopleLoading;
    public TextInputEditText codeInput;
    public Button shareButton;

    // Logic
    public ReferralPresenter referralController;
    /**
     * Loads the member profile for a user token. loadReferralCode calls it, pull-to-refresh clears
     * its cache, and onDestroyView disposes it.
     */
    public ProfileReloadSubscription referralPresenter;
    /**
     * loadReferredPeople reads this presenter's disposables and owner.profileCache directly to
     * build the referred-people request.
     */
    public PointsSubscription referralCodePresenter;
    public ClipboardManager clipboard;
    /**
     * The last profile passed to showContent that had a referral code. It stays null until then,
     * and validateReferralCode relies on that to block copying.
     */
    public UserProfile referral;
    /**
     * The text the share button sends; sharing does nothing while it is null or empty.
     */
    public String referralCode;

    public ReferralFragment() {
        // Do nothing
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        if (getArguments() != null) {
            layoutResId = getArguments().getInt("ARG_LAYOUT_RESOURCE", 0);
        }
    }

    @Override
    public final void onClick(View v) {
        int viewId = v.getId();
        // The visibility check makes a hidden share button ignore clicks.
        if (shareButton != null && viewId == shareButton.getId() && shareButton.getVisibility() == View.VISIBLE) {
            if (referralCode != null && !referralCode.isEmpty()) {
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.loyalty_event_referralCampaign_referralCode_extraSubject));
                intent.putExtra(Intent.EXTRA_TEXT, referralCode);
                startActivity(Intent.createChooser(intent, getString(R.string.loyalty_event_referralCampaign_referralCode_shareVia)));
            }
        } else if (codeInput != null && viewId == codeInput.getId()) {
            // Make sure a referral code is available
            if (!validateReferralCode()) return;

            // Save code to clipboard
            ClipData clip = ClipData.newPlainText(getString(R.string.loyalty_event_referralCampaign_referralCode_clipboardLabel),
                    referral.referralCode
            );
            // clipboard was fetched in onViewCreated, before any click can arrive.
            clipboard.setPrimaryClip(clip);

            // Show toaster message
            Toast.makeText(requireContext(), getString(R.string.loyalty_event_referralCampaign_referralCode_copyToastMessage), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Init presenters
        this.referralPresenter = new ProfileReloadSubscription(ServiceLocator.getRepository(), this);
        // The campaign presenter gets a RemoteSource wrapping a Retrofit-created
        // ProjectSettingApi.
        this.referralController = new ReferralPresenter(new RemoteSource(
                LoyaltyApi.getInstance()
                        .getRetrofit()
                        .create(ProjectSettingApi.class)
        ), this);
        this.referralCodePresenter = new PointsSubscription(ServiceLocator.getRepository(), this);

        // Inflate layout resource
        int layoutId = layoutResId > 0 ? layoutResId : R.layout.loyalty_event_fragment_referral;
        // Any layoutResId that is not above 0, such as the default 0, falls back to the default
        // referral layout.
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        if (referralPresenter != null) referralPresenter.dispose();
        if (referralController != null) referralController.dispose();
        if (referralCodePresenter != null) referralCodePresenter.dispose();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.vSwipeRefreshLayout);
        shimmerContainer = view.findViewById(R.id.vReferralShimmerContainer);
        contentContainer = view.findViewById(R.id.vReferralContentContainer);
        alertView = view.findViewById(R.id.vAlertView);
        bannerImage = view.findViewById(R.id.vReferralCampaignBanner);
        titleText = view.findViewById(R.id.vReferralCampaignTitle);
        descriptionText = view.findViewById(R.id.vReferralCampaignDescription);
        referredPeopleCard = view.findViewById(R.id.vReferralReferredPeopleContainer);
        referredPeopleText = view.findViewById(R.id.vReferralReferredPeople);
        referredPeopleRetry = view.findViewById(R.id.vReferralReferredPeopleRetry);
        referredPeopleLoading = view.findViewById(R.id.vReferralReferredPeopleLoadingIcon);
        codeInput = view.findViewById(R.id.vReferralCodeTextInput);
        shareButton = view.findViewById(R.id.vReferralShareButton);

        if (shareButton != null) shareButton.setOnClickListener(this);
        if (codeInput != null) {
            // With the key listener removed and focus turned off, the field cannot be edited, and
            // the first tap goes straight to onClick to copy the code.
            codeInput.setOnClickListener(this);
            codeInput.setKeyListener(null);
            codeInput.setOnKeyListener(null);
            codeInput.setFocusable(false);
        }

        if (refreshLayout != null) refreshLayout.setOnRefreshListener(new ReferralRefreshListener(this));

        // The clipboard is fetched before the loads start, so it is set before any copy click.
        clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        loadReferralCode();
        loadReferredPeople();
    }

    // Helpers
    @Override
    public final void showLoading() {
        if (contentContainer != null) contentContainer.setVisibility(View.INVISIBLE);
        if (shimmerContainer != null) shimmerContainer.setVisibility(View.VISIBLE);
        if (alertView != null) alertView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void showContent(UserProfile content) {
        referralController.loadReferral();

        // Set fetched referral code to referral ui
        if (content.referralCode == null && codeInput != null) {
            codeInput.setText("-");
            return;
        }
        if (codeInput != null) codeInput.setText(content.referralCode);
        referral = content;
    }

    @Override
    public final void showProfileError(Throwable error) {
        // Hide child views
        if (contentContainer != null) contentContainer.setVisibility(View.INVISIBLE);
        if (shimmerContainer != null) shimmerContainer.setVisibility(View.INVISIBLE);

        // Show error
        if (alertView != null) {
            if (error instanceof SignInRequiredException) {
                alertView.showPositive(error.getMessage(), getString(R.string.general_signIn), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SignInHandler signInHandler = RemoteConfig.signInHandler;
                        requireContext();
                        signInHandler.startSignIn();
                    }
                });
            } else {
                alertView.showPositiveAndNegative(error.getMessage(), getString(R.string.general_retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadReferralCode();
                    }
                }, getString(R.string.general_back), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requireActivity().onBackPressed();
                    }
                });
            }
        }
    }

    // Methods
    public final void loadReferredPeople() {
        // A feature flag decides whether the people referred section is shown
        Boolean eventReleased = RemoteConfig.get(":loyalty:event:peopleReferred-visibility", Boolean.FALSE);
        // The remote flag defaults to false when unset, so the referred-people card is hidden with
        // GONE, taking no space, unless the flag turns it on.
        if (!eventReleased) {
            if (referredPeopleCard != null) referredPeopleCard.setVisibility(View.GONE);
            return;
        }

        // User needs to be signed in in order to fetch referred people
        if (!isLoggedIn()) {
            // A signed-out user sees the card in its error state, and its retry control starts
            // sign-in instead of reloading.
            showReferredPeopleError(new SignInRequiredException());
            return;
        }

        // Fetch referred people
        PointsSubscription subscription = referralCodePresenter;
        String userId = getUser().getToken();
        CompositeDisposable disposables = subscription.disposables;
        // The cast requires the presenter's profile cache to be a MemberProfileCache; any other
        // type throws ClassCastException here.
        MemberProfileCache cache = (MemberProfileCache) subscription.owner.profileCache;
        Single source = cache.repository.getBuddyList(userId);
        ProfileTierMapper mapper = new ProfileTierMapper(cache);
        Objects.requireNonNull(source);
        Single mapped = source.flatMap(mapper);
        ErrorMapper errorCollector = ErrorMapper.INSTANCE;
        Single scheduled = mapped.onErrorResumeNext(errorCollector).subscribeOn(Schedulers.io());
        PointsVisibilityConsumer visibilityConsumer = new PointsVisibilityConsumer(subscription);
        Scheduler observeScheduler = AndroidSchedulers.mainThread();
        PointsObserver observer = new PointsObserver(subscription);
        Objects.requireNonNull(observer, "observer is null");
        try {
            // A NullPointerException is rethrown unchanged. Any other Throwable is first passed to
            // Exceptions.throwIfFatal, which rethrows fatal errors, and the rest are wrapped as
            // the cause of a new NullPointerException.
            try {
                scheduled.doOnSubscribe(visibilityConsumer).observeOn(observeScheduler).subscribe(observer);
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
        // The observer goes into the presenter's CompositeDisposable so the subscription is
        // disposed together with that container.
        disposables.add(observer);
    }

    /**
     * A signed-out user gets the full-screen sign-in alert. Otherwise the profile presenter loads
     * with the current user's token.
     */
    public final void loadReferralCode() {
        // User needs to be signed in in order to fetch referral code
        if (!isLoggedIn()) {
            showProfileError(new SignInRequiredException());
            return;
        }

        this.referralPresenter.load(getUser().getToken());
    }

    /**
     * Returns false when no profile has been stored or its code is null or empty. In that case it
     * shows a full-screen error built from a plain AppException, which is not a sign-in error, so
     * the alert offers Retry and Back.
     */
    public final boolean validateReferralCode() {
        if (referral == null || referral.referralCode == null || referral.referralCode.isEmpty()) {
            showProfileError(new AppException(
                    getString(R.string.loyalty_event_referralCampaign_referralCode_error),
                    null
            ));

            return false;
        }

        return true;
    }

    /**
     * Shows the card with its text and spinner hidden and the retry control visible. Each call
     * replaces the previous click listener, and the new listener captures this error to choose its
     * action.
     */
    public final void showReferredPeopleError(Throwable error) {
        if (referredPeopleCard != null) referredPeopleCard.setVisibility(View.VISIBLE);
        if (referredPeopleText != null) referredPeopleText.setVisibility(View.INVISIBLE);
        if (referredPeopleLoading != null) referredPeopleLoading.setVisibility(View.INVISIBLE);
        if (referredPeopleRetry != null) {
            referredPeopleRetry.setVisibility(View.VISIBLE);

            referredPeopleRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A sign-in error starts the sign-in handler; any other error reruns the
                    // referred-people load.
                    if (error instanceof SignInRequiredException) {
                        SignInHandler signInHandler = RemoteConfig.signInHandler;
                        v.getContext();
                        signInHandler.startSignIn();
                    } else {
                        // Retry people referred request
                        loadReferredPeople();
                    }
                }
            });
        }
    }

    /**
     * The campaign-load counterpart of showProfileError. A MessageException gets only a Back
     * button, while any other error gets Retry, which reruns the campaign load, and Back.
     */
    public final void showCodeError(Throwable error) {
        // Hide child views
        if (contentContainer != null) contentContainer.setVisibility(View.INVISIBLE);
        if (shimmerContainer != null) shimmerContainer.setVisibility(View.INVISIBLE);

        // Show error
        if (alertView != null) {
            if (error instanceof MessageException) {
                alertView.showPositive(error.getMessage(), getString(R.string.general_back), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requireActivity().onBackPressed();
                    }
                });
            } else {
                alertView.showPositiveAndNegative(error.getMessage(), getString(R.string.general_retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        referralController.loadReferral();
                    }
                }, getString(R.string.general_back), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requireActivity().onBackPressed();
                    }
                });
            }
        }
    }
}
