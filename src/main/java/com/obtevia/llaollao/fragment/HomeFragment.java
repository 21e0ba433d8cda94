/*
 * Drives the home screen: a logged-out panel with a login button, or a logged-in panel showing the
 * membership card's name, points and card number, plus embedded news and exclusive-deals lists.
 * initPresenters builds four presenters: the profile source, the card repository, the message
 * repository and the banner source. The view callbacks below receive their results. updateUi is
 * the hub that view creation, login changes and pull-to-refresh all call. It resubscribes the
 * banner request and, when logged in, starts the profile, card and reward loads. The profile and
 * reward callbacks each set a loaded flag, and attemptRaiseHomeLoaded logs the screen-loaded event
 * once both are set, with loadStatus keeping it to once per login state.
 */
package com.obtevia.llaollao.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtevia.llaollao.R;
import com.obtevia.llaollao.activity.MembershipCardInfoActivity;
import com.obtevia.llaollao.activity.NotificationActivity;
import com.obtevia.widget.ErrorRetryView;

import account.Profile;
import config.RemoteConfig;
import animations.AnimationFactory;
import app.api.ProjectSettingApi;
import base.BaseFragment;
import cache.PreferenceStore;
import app.error.SignInRequiredException;
import app.format.NumberFormatUtils;
import loyalty.ErrorMapper;
import contract.HomeView;
import login.LoginLauncher;
import app.loyalty.HistoryEntry;
import app.loyalty.LoyaltyRepository;
import app.loyalty.LoyaltyRepositoryImpl;
import app.loyalty.LoyaltyRepositoryProvider;
import dradevo.ProfileView;
import app.mapping.ItemListMapper;
import app.mapping.RemoteSource;
import mapping.RemoteSourceHolder;
import app.message.presenter.MessageListPresenter;
import views.MessageListView;
import loyalty.network.LoyaltyApi;
import loyalty.reward.model.SectionConfig;
import loyalty.reward.model.Source;
import quarelio.MemberCardView;
import app.loyalty.presenter2.PointsPresenter;
import app.loyalty.presenter.ProfileReloadSubscription;
import profile.ServiceLocator;
import profile.UserProfile;
import home.promo.BannerObserver;
import home.promo.BannerPresenter;
import home.promo.LoadingObserver;
import app.promotion.NewsContentLauncher;
import app.promotion.PlaceholderListFragment;
import loyalty.MessageRepository;
import rewards.Reward;
import session2.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class HomeFragment extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        ProfileView, MemberCardView, MessageListView, HomeView {

    /**
     * NOT_RAISED is the only state in which loadProfile and reloadReward issue requests. LOADING
     * is set when rewards are requested, and RAISED once the screen-loaded event is logged. Only
     * onLoginStateChanged and onProfileFailed return the state to NOT_RAISED.
     */
    public enum LoadStatus {
        NOT_RAISED, LOADING, RAISED
    }

    /**
     * These are created in initPresenters, so they are null until onCreateView runs; every use
     * checks for null, and onDestroyView disposes them.
     */
    public ProfileReloadSubscription userProfilePresenter;
    public PointsPresenter cardPresenter;
    public MessageListPresenter rewardPresenter;
    public BannerPresenter tierPresenter;

    public ImageView notificationIcon;
    public ImageView loginCardImage;
    /**
     * Index of the entry in the card list that is shown on the home card.
     */
    private static final int defaultIndex = 0;
    public HistoryEntry membershipCard;
    public Button loginButton;
    public View notLoggedInContainer, loggedInContainer;
    public TextView accountNameText, accountPointText, homeCardNumberText;
    public ImageView homeCardGlowImage, cardScanIcon;
    public ImageView spinImage;
    public ContentLoadingProgressBar loadingIndicator;
    public ErrorRetryView errorRetryView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Active reward with the soonest expiry found by showRewards; it is never reset, so it takes
     * part in the comparison on later loads too.
     */
    public Reward reward = null;
    public LoadStatus loadStatus = LoadStatus.NOT_RAISED;
    /**
     * attemptRaiseHomeLoaded needs both flags true; they are set by showContent and showRewards
     * and cleared on login change, showLoading and onRewardReset.
     */
    public boolean isRewardLoaded, isProfileLoaded;
    /**
     * Account type from the latest profile, sent as the tier value of the screen-loaded event.
     */
    public String currentTier = null;

    @Override
    public void onLoginStateChanged(UserSession newSession) {
        // A new session clears the load bookkeeping, so profile and rewards are requested again
        // and the screen-loaded event can fire once more.
        loadStatus = LoadStatus.NOT_RAISED;
        isProfileLoaded = false;
        isRewardLoaded = false;
        updateUi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Presenters are built before the view exists, so they are already set when onViewCreated
        // calls updateUi.
        initPresenters();
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onDestroyView() {
        // Each presenter may be null if onCreateView never ran, so each one is disposed only when
        // set.
        super.onDestroyView();
        if (userProfilePresenter != null) {
            userProfilePresenter.dispose();
        }
        if (cardPresenter != null) {
            cardPresenter.dispose();
        }
        if (rewardPresenter != null) {
            rewardPresenter.dispose();
        }
        if (tierPresenter != null) {
            tierPresenter.dispose();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        notificationIcon = view.findViewById(R.id.notificationIcon);
        loadingIndicator = view.findViewById(R.id.loadingIcon);
        errorRetryView = view.findViewById(R.id.errorRetryView);
        loginCardImage = view.findViewById(R.id.loginCard);
        notLoggedInContainer = view.findViewById(R.id.notLoggedInContainer);
        loggedInContainer = view.findViewById(R.id.loggedInContainer);
        accountNameText = view.findViewById(R.id.accountName);
        accountPointText = view.findViewById(R.id.accountPoint);
        homeCardNumberText = view.findViewById(R.id.homeCardNo);
        cardScanIcon = view.findViewById(R.id.cardScanIcon);
        loginButton = view.findViewById(R.id.btnHomeLogin);
        homeCardGlowImage = view.findViewById(R.id.homeCardGlowImg);
        spinImage = view.findViewById(R.id.imgSpin);

        // All clickable views share onClick, which dispatches on view id.
        this.refreshLayout.setOnRefreshListener(this);
        notificationIcon.setOnClickListener(this);
        loginCardImage.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        view.findViewById(R.id.homeCardContainer)
                .setOnClickListener(this);

        // Both child lists are placed only while the fragment is added, and they are set up before
        // the first updateUi.
        configureNewsFragment();
        configureExclusiveDealsFragment();

        updateUi();

        // Starts the glow animation on the card background and a rotation from AnimationFactory on
        // the scan icon.
        Animation bounce = AnimationUtils.loadAnimation(requireContext(), R.anim.glow_card_bg);
        homeCardGlowImage.startAnimation(bounce);

        //Apply rotate animation to the card scan icon.

        Animation rotation = AnimationFactory.createRotation(requireContext());
        cardScanIcon.startAnimation(rotation);
    }

    /**
     * The banner presenter's RemoteSource is shared through RemoteSourceHolder. It is created at
     * most once, under a lock on the holder class, from a ProjectSettingApi made by the loyalty
     * API's Retrofit client. Calling this again replaces the other three presenters with new
     * instances.
     */
    public void initPresenters() {
        this.userProfilePresenter = new ProfileReloadSubscription(ServiceLocator.getProfileSource(), this);
        this.rewardPresenter = new MessageListPresenter(this,null,null,MessageRepository.getInstance());
        RemoteSource remoteSource;
        // Lazily create the shared remote source
        synchronized (RemoteSourceHolder.class) {
            if (RemoteSourceHolder.instance == null) {
                ProjectSettingApi api = LoyaltyApi.getInstance().getRetrofit().create(ProjectSettingApi.class);
                RemoteSourceHolder.instance = new RemoteSource(api);
            }
            remoteSource = RemoteSourceHolder.instance;
        }
        this.tierPresenter = new BannerPresenter(remoteSource, this);
        // onRefresh later casts this repository to LoyaltyRepositoryImpl to drop its cached
        // summaries.
        LoyaltyRepository repo = LoyaltyRepositoryProvider.getRepository();
        this.cardPresenter = new PointsPresenter(this, repo);
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is hidden at once rather than kept until the reloads below finish.
        refreshLayout.setRefreshing(false);
        if (userProfilePresenter != null) {
            userProfilePresenter.clearCache();
        }
        // Clearing both caches makes the following updateUi fetch fresh data. After the
        // screen-loaded event is RAISED, though, only the card and banner reload, because profile
        // and rewards load only while loadStatus is NOT_RAISED.
        if (cardPresenter != null) {
            ((LoyaltyRepositoryImpl) cardPresenter.repository).cachedSummaries = null;
        }
        updateUi();
    }

    public void updateUi() {
        // Pull-to-refresh is enabled only while a user is logged in.
        refreshLayout.setEnabled(isLoggedIn());
        if (tierPresenter != null) {
            // Load the tier data and deliver it to the tier presenter on the main thread
            CompositeDisposable disposables = tierPresenter.disposables;
            // The banner chain fetches the event web info on the io scheduler and maps it with
            // ItemListMapper. ErrorMapper supplies a replacement when it fails, LoadingObserver
            // runs on subscribe, and results go to BannerObserver on the main thread. Each
            // updateUi call subscribes a new chain.
            RemoteSource remoteSource = (RemoteSource) tierPresenter.model;
            Single tierRequest = remoteSource.api.getStandardEventWebInfo();
            ItemListMapper mapper = new ItemListMapper(remoteSource);
            Single mapped = tierRequest.flatMap(mapper);
            ErrorMapper fallback = ErrorMapper.INSTANCE;
            Single upstream = mapped.onErrorResumeNext(fallback).subscribeOn(Schedulers.io());
            LoadingObserver loadingObserver = new LoadingObserver(tierPresenter);
            Scheduler mainThread = AndroidSchedulers.mainThread();
            BannerObserver observer = new BannerObserver(tierPresenter);
            Objects.requireNonNull(observer, "observer is null");
            // A NullPointerException thrown while subscribing is rethrown unchanged. Any other
            // non-fatal Throwable is wrapped in a NullPointerException carrying it as the cause,
            // and fatal errors are rethrown by throwIfFatal.
            try {
                try {
                    upstream.doOnSubscribe(loadingObserver).observeOn(mainThread).subscribe(observer);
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
                Exceptions.throwIfFatal(e);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(e);
                throw npe;
            }
            // Adding the observer to the presenter's CompositeDisposable lets it be disposed with
            // the presenter's other subscriptions.
            disposables.add(observer);
        }
        if (!isLoggedIn()) {
            loadingIndicator.setVisibility(View.GONE);
            notLoggedInContainer.setVisibility(View.VISIBLE);
            loggedInContainer.setVisibility(View.GONE);
            // Logged-out users get the screen-loaded event at once, without tier or reward values
            // and without touching loadStatus.
            RemoteConfig.logEvent("llaollao:home:home:screen-loaded", null);
        } else {
            notLoggedInContainer.setVisibility(View.GONE);
            loggedInContainer.setVisibility(View.VISIBLE);
            // loadProfile must run before reloadReward, because reloadReward switches loadStatus
            // to LOADING and loadProfile acts only while it is NOT_RAISED. The card reloads on
            // every call.
            loadProfile();
            loadMembershipCard();
            reloadReward();
        }
    }

    /**
     * Places a horizontal, primary-source news list in news_container through this fragment's
     * child manager, with its SectionConfig passed under the "__nlc" argument key.
     */
    private void configureNewsFragment() {
        if (isAdded()) {
            SectionConfig.Orientation orientation = SectionConfig.Orientation.HORIZONTAL;
            Source source = Source.PRIMARY_SOURCE;
            SectionConfig.DisplayMode displayMode = SectionConfig.DisplayMode.LIST;
            Fragment fragment = new NewsContentLauncher();
            SectionConfig config = new SectionConfig(orientation, source, displayMode, -1, -1.0f,
                    true, true);
            Bundle args = new Bundle();
            args.putParcelable("__nlc", config);
            fragment.setArguments(args);
            FragmentManager fragmentManager = getChildFragmentManager();
            BackStackRecord transaction =
                    new BackStackRecord(fragmentManager);
            transaction.g(R.id.news_container, fragment);
            transaction.d();
        }
    }

    private void configureExclusiveDealsFragment() {
        if (isAdded()) {
            // Unlike the news list, the deals list goes through the activity's fragment manager,
            // so the activity rather than this fragment manages it.
            FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
            BackStackRecord transaction =
                    new BackStackRecord(fragmentManager);
            Fragment fragment = new PlaceholderListFragment();
            Bundle args = new Bundle();
            args.putBoolean("enableBackgroundProgressIndicator", false);
            fragment.setArguments(args);
            transaction.g(R.id.exclusive_deals_container, fragment);
            transaction.d();
        }
    }

    /**
     * Clears the three card texts and shows the logged-in panel with the loading indicator while
     * the card list is fetched.
     */
    @Override
    public void showCardLoading() {
        accountNameText.setText("");
        accountPointText.setText("");
        homeCardNumberText.setText("");
        loadingIndicator.setVisibility(View.VISIBLE);
        errorRetryView.hide();
        notLoggedInContainer.setVisibility(View.INVISIBLE);
        loggedInContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        // Only clears the profile flag; profile loading shows no indicator of its own.
        isProfileLoaded = false;
    }

    @Override
    public void showError(Throwable t) {
        loadingIndicator.setVisibility(View.GONE);
        notLoggedInContainer.setVisibility(View.INVISIBLE);
        loggedInContainer.setVisibility(View.INVISIBLE);
        errorRetryView.setVisibility(View.VISIBLE);
        errorRetryView.setErrorDescription(t.getMessage());
        errorRetryView.setOnClickListener(v -> loadMembershipCard());
    }

    @Override
    public void showProfileError(Throwable t) {

    }

    @Override
    public void showContent(UserProfile profile) {
        isProfileLoaded = true;
        currentTier = profile.accountType;
        Context context = requireContext();
        Profile profile1 = new Profile();
        profile1.setXilnexClientId(profile.xilnexClientId);
        profile1.setFirstName(profile.firstName);
        profile1.setLastName(profile.lastName);
        profile1.setNric(profile.nric);
        profile1.setStreet(profile.street);
        profile1.setHomeCity(profile.homeCity);
        profile1.setZipCode(profile.zipCode);
        profile1.setCountry(profile.country);
        profile1.setContactNumber(profile.contactNumber);
        profile1.setAllowNewsfeed(profile.allowNewsfeed);
        profile1.setLifetimePointValue(profile.lifetimePointValue);
        profile1.setLastLifetimePointValue(profile.lastLifetimePointValue);
        // A null point factor or derived rate is saved as 0.
        profile1.setPointFactor(profile.pointFactor == null ? 0 : profile.pointFactor);
        profile1.setDerivedRate(profile.derivedRate == null ? 0 : profile.derivedRate);
        profile1.setDateOfBirth(profile.dateOfBirth);
        profile1.setCurrentPoint(profile.currentPoint);
        profile1.setAccountType(profile.accountType);
        profile1.setEmail(profile.email);

        // Any gender other than FEMALE, null included, is saved as MALE.
        if (profile.gender == UserProfile.Gender.FEMALE ){
            profile1.setGender(Profile.Gender.FEMALE);
        } else{
            profile1.setGender(Profile.Gender.MALE);
        }

        // Each listed race is saved under its constant name; a value outside these cases saves no
        // race.
        switch (profile.race) {
            case NOT_SPECIFIED:
                profile1.setRace("NOT_SPECIFIED");
                break;
            case MALAY:
                profile1.setRace("MALAY");
                break;
            case CHINESE:
                profile1.setRace("CHINESE");
                break;
            case INDIAN:
                profile1.setRace("INDIAN");
                break;
            case OTHERS:
                profile1.setRace("OTHERS");
                break;
        }
        PreferenceStore.saveProfile(context, profile1);
        RemoteConfig.logEvent("llaollao:profile:profile:profile-received", profile);
        attemptRaiseHomeLoaded();
    }

    @Override
    public void onProfileFailed(Throwable t) {
        // Returning to NOT_RAISED lets the next updateUi request profile and rewards again.
        loadStatus = LoadStatus.NOT_RAISED;
    }

    @Override
    public void onRewardReset() {
        isRewardLoaded = false;
    }

    @Override
    public void showItems(List<HistoryEntry> items) {
        // The first card's currency field fills the name. Its total is shown as a magnitude, so a
        // total of -120 shows as formatPoints(120) followed by " pts". Its title is formatted as
        // the card number.
        loadingIndicator.setVisibility(View.GONE);
        if (!items.isEmpty() && items.get(defaultIndex) != null) {
            membershipCard = items.get(defaultIndex);
            accountNameText.setText(membershipCard.currency);
            accountPointText.setText(String.format("%s pts", NumberFormatUtils.formatPoints(Math.abs(membershipCard.total))));
            homeCardNumberText.setText(NumberFormatUtils.formatCardNumber(membershipCard.title));
        } else {
            // For an empty list or a null first entry, an alert shows the no-card message with a
            // retry label that calls loadMembershipCard and a cancel label.
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.a.f = "Uh oh, it seems like you do not have a card. Kindly support our contact to get yours now!";
            builder.a.m = false;
            builder.h(getString(R.string.general_retry),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            loadMembershipCard();
                        }
                    });
            builder.f(getString(R.string.general_cancel), null);
            builder.j();
        }
    }

    @Override
    public void showRewards(List<Reward> items) {
        // Only active rewards with a non-null expiry count, and the one expiring soonest wins. For
        // example, with expiry times of 500 and then 300, the reward at 300 replaces the earlier
        // pick, while a later 700 would be ignored.
        isRewardLoaded = true;
        for (Reward reward : items) {
            if (!reward.status.equals(Reward.Status.ACTIVE)) {
                continue;
            }
            if (reward.expiryDate == null) {
                continue;
            }
            if (this.reward == null) {
                this.reward = reward;
                continue;
            }
            if (this.reward.expiryDate.getTime() > reward.expiryDate.getTime()) {
                this.reward = reward;
            }
        }
        attemptRaiseHomeLoaded();
    }

    public void attemptRaiseHomeLoaded() {
        RemoteConfig.log("HomeFragment", "attemptToRaiseOnHomeScreenLoadEvent() invoked");
        // The event needs both loaded flags and is logged at most once until loadStatus returns to
        // NOT_RAISED. It carries the current tier and the chosen reward, which may be null.
        if (!isProfileLoaded || !isRewardLoaded || loadStatus.equals(LoadStatus.RAISED)) {
            RemoteConfig.log("HomeFragment", new StringBuilder("attemptToRaiseOnHomeScreenLoadEvent() failed | isProfileLoaded: ").append(isProfileLoaded).append(" | isRewardLoaded: ").append(isRewardLoaded).append(" | status: ").append(loadStatus.toString()).toString());
            return;
        }
        HashMap<String, Object> values = new HashMap<>();
        values.put("EVENT_HASH_KEY_CURRENT_TIER", currentTier);
        values.put("EVENT_HASH_KEY_REWARD", reward);
        RemoteConfig.logEvent("llaollao:home:home:screen-loaded", values);
        loadStatus = LoadStatus.RAISED;
        RemoteConfig.log("HomeFragment", "EVENT_HOME_SCREEN_LOADED raised");
    }

    public void loadMembershipCard() {
        if (!isLoggedIn()) {
            // When logged out, the error view shows a sign-in error instead of starting a load.
            showError(new SignInRequiredException());
            return;
        }
        if (cardPresenter != null) {
            cardPresenter.load(getSession().getToken());
        }
    }

    private void reloadReward() {
        RemoteConfig.log("HomeFragment", "getRewards() invoked");
        if (rewardPresenter == null) {
            // A missing reward presenter is reported, and then all presenters are rebuilt before
            // loading.
            e8.e_2.a().c(new Throwable("rewardPresenter is null for unknown reason"));
            initPresenters();
        }
        if (isLoggedIn()) {
            if (loadStatus.equals(LoadStatus.NOT_RAISED)) {
                // LOADING stops further profile and reward requests until the event is raised or
                // the state is reset.
                loadStatus = LoadStatus.LOADING;
                rewardPresenter.loadPopupMessages(getSession().getToken());
                RemoteConfig.log("HomeFragment", "rewardPresenter.getRewards(..) invoked");
            }
        }
    }

    public void loadProfile() {
        RemoteConfig.log("HomeFragment", "getProfile() invoked");
        if (userProfilePresenter == null) {
            return;
        }
        if (!isLoggedIn()) {
            return;
        }
        if (loadStatus.equals(LoadStatus.NOT_RAISED)) {
            RemoteConfig.log("HomeFragment", "userProfilePresenter.getUserProfile(..) invoked");
            userProfilePresenter.load(getSession().getToken());
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.homeCardContainer) {
            // Taps on the card are ignored while the card loading indicator is visible.
            if (loadingIndicator.getVisibility() == View.VISIBLE) {
                return;
            }
            RemoteConfig.logEvent("llaollao:home:home:scan-clicked", null);
            Intent intent = new Intent(requireContext(), MembershipCardInfoActivity.class);
            startActivity(intent);
        }else if(i == R.id.btnHomeLogin){
            LoginLauncher.start(requireContext());
        }else if(i == R.id.notificationIcon) {
            RemoteConfig.logEvent("llaollao:home:home:notification-clicked", null);
            startActivity(new Intent(requireContext(), NotificationActivity.class));
        }
    }
}
