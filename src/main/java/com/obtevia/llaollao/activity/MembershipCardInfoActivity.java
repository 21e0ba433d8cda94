/*
 * Shows the member's loyalty card: name, points, a points progress bar, a Code 128 barcode, and a
 * tier section with images and an animation. Both presenters are started from refreshData. The
 * tier callbacks (showLoading, showContent, showProfileError) drive the tier label and its retry
 * view. The card callbacks (showCardLoading, showItems, showError) drive the scroll content and
 * the alert view. The tier text and the first history entry are kept in currentTier and cardInfo,
 * and the info button opens its dialog only once both are set. Swipe-to-refresh clears both
 * presenters' caches and loads again, and onDestroy disposes both.
 */
package com.obtevia.llaollao.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import config.RemoteConfig;
import app.format.BarcodeEncoder;
import app.format.NumberFormatUtils;
import app.loyalty.HistoryEntry;
import app.loyalty.LoyaltyRepositoryImpl;
import app.loyalty.LoyaltyRepositoryProvider;
import app.loyalty.presenter.ProfileReloadSubscription;
import app.loyalty.presenter2.PointsPresenter;
import app.ui.listeners.MembershipCardAnimator;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import base.BaseActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.obtevia.design.widget.alert.AlertView;
import com.obtevia.llaollao.R;
import com.obtevia.llaollao.view.VerticalProgressBar;
import logging.Logger2;
import loyalty.dialog.PointInfoDialog;
import loyalty.dialog.RewardLegendDialog;
import dradevo.ProfileView;
import quarelio.MemberCardView;
import profile.ServiceLocator;
import profile.UserProfile;

import java.util.List;

public class MembershipCardInfoActivity extends BaseActivity
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ProfileView, MemberCardView {

    public SwipeRefreshLayout refreshLayout;
    public TextView memberNameLabel;
    public TextView memberPointsLabel;
    public ImageView barcodeImage;
    public ImageView tierImage;
    public TextView memberTierLabel;
    public View rewardInfoView;
    public NestedScrollView scrollContainer;
    public ImageView howToImage;
    public LottieAnimationView tierAnimation;
    public VerticalProgressBar pointsProgressBar;
    public View progressRewardIndicatorContainer;
    public ImageView indicator1, indicator2, indicator3;
    public ImageView scrollDownIndicator;

    public AlertView alertView;
    public ContentLoadingProgressBar loadingIcon;
    public TextView tierNameRetryView;
    public ContentLoadingProgressBar tierNameLoadingIcon;
    /**
     * Upper-cased tier from the last showContent call, or null while the tier is loading; onClick
     * treats null or empty as not ready yet.
     */
    public String currentTier;

    /**
     * Created on the main thread in onCreate, so the delayed MembershipCardAnimator posted to it
     * runs on that thread.
     */
    public Handler handler;

    /**
     * Started by loadCard, which the tier retry view also calls; told to clear its cache on
     * refresh and disposed in onDestroy.
     */
    public ProfileReloadSubscription cardPresenter;
    /**
     * Started by loadRewards, which both card retry paths call; its repository's cached summaries
     * are dropped on refresh and it is disposed in onDestroy.
     */
    public PointsPresenter rewardPresenter;
    /**
     * Holds the first entry from showItems. It stays null until a non-empty list arrives and is
     * cleared again by showCardLoading.
     */
    public HistoryEntry cardInfo;

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.rewardInfo) {
            RemoteConfig.logEvent("llaollao:membership:membershipCardDetail:info-clicked", null);
            // Both the tier and the card entry must have arrived. showLoading clears currentTier
            // and showCardLoading clears cardInfo, so during any reload the toast appears instead
            // of the dialog.
            if (TextUtils.isEmpty(currentTier) || cardInfo == null)
                Toast.makeText(this, "Retrieving your UserProfile...", Toast.LENGTH_SHORT).show();
            else {
                // The dialog receives the card entry as a Gson JSON string together with the
                // upper-cased tier, e.g. "MEDIUM".
                new PointInfoDialog(this, new Gson().toJson(cardInfo), currentTier).show();
            }
        } else if (vId == R.id.progressRewardIndicatorContainer) {
            new RewardLegendDialog(this).show();
        } else if (vId == R.id.vTierNameRetry) {
            // Retries only the tier load; the card content has its own retry in showError and
            // showItems.
            loadCard();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_card_info);
        // Presenters are built before the views are looked up, but nothing loads until refreshData
        // below, after every view field is assigned, because the presenter callbacks write to
        // those views.
        cardPresenter = new ProfileReloadSubscription(ServiceLocator.getInstance(), this);
        rewardPresenter = new PointsPresenter(this, LoyaltyRepositoryProvider.getRepository());

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().u("");
            getSupportActionBar().n(true);
        }

        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        scrollContainer = findViewById(R.id.scrollContainer);
        memberNameLabel = findViewById(R.id.memberCardName);
        memberPointsLabel = findViewById(R.id.memberCardPoints);
        rewardInfoView = findViewById(R.id.rewardInfo);
        barcodeImage = findViewById(R.id.memberCardBarcode);
        memberTierLabel = findViewById(R.id.memberTierLabel);
        tierImage = findViewById(R.id.memberTierImg);
        howToImage = findViewById(R.id.memberHowToImage);
        tierAnimation = findViewById(R.id.lottieAnimation);
        pointsProgressBar = findViewById(R.id.verticalProgressBar);
        progressRewardIndicatorContainer = findViewById(R.id.progressRewardIndicatorContainer);
        indicator1 = findViewById(R.id.indicator1);
        indicator2 = findViewById(R.id.indicator2);
        indicator3 = findViewById(R.id.indicator3);
        scrollDownIndicator = findViewById(R.id.ivScrollDownIndicator);
        alertView = findViewById(R.id.vAlertView);
        loadingIcon = findViewById(R.id.vLoadingIcon);
        tierNameRetryView = findViewById(R.id.vTierNameRetry);
        tierNameLoadingIcon = findViewById(R.id.vTierNameLoadingIcon);

        progressRewardIndicatorContainer.setOnClickListener(this);
        rewardInfoView.setOnClickListener(this);
        tierNameRetryView.setOnClickListener(this);
        // The scroll-down hint starts animating here and is stopped only by the scroll listener
        // below.
        Animation scroll_down = AnimationUtils.loadAnimation(this, R.anim.anim_icon_scroll_down);
        scrollDownIndicator.startAnimation(scroll_down);

        scrollContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void a(NestedScrollView v, int scrollY) {
                // Stop the scroll-down hint once the bottom is reached
                int totalScrollY = Math.abs(v.getMeasuredHeight() - v.getChildAt(0).getMeasuredHeight());
                // Example: a 1000 px viewport over 2500 px of content gives totalScrollY 1500, and
                // the hint stops only when scrollY equals exactly that value.
                if (scrollY == totalScrollY) {
                    scrollDownIndicator.clearAnimation();
                }
            }
        });

        handler = new Handler();

        refreshData();

        // Runs MembershipCardAnimator with this activity three seconds after creation, whether or
        // not loading has finished.
        handler.postDelayed(new MembershipCardAnimator(this), 3000L);

        RemoteConfig.logEvent("llaollao:membership:membershipCardDetail:screen-loaded", null);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (cardPresenter != null)
            cardPresenter.dispose();
        if (rewardPresenter != null)
            rewardPresenter.dispose();
    }

    @Override
    public final void onRefresh() {
        // The swipe spinner is turned off at once; progress during the reload is shown by the
        // presenters' loading callbacks instead.
        refreshLayout.setRefreshing(false);
        // Caches are cleared before refreshData so the loads that follow do not reuse earlier
        // results.
        if (cardPresenter != null)
            cardPresenter.clearCache();
        if (rewardPresenter != null)
            // Drop the cached cards so the next load fetches them again
            ((LoyaltyRepositoryImpl) rewardPresenter.repository).cachedSummaries = null;
        refreshData();
    }

    public final void refreshData() {
        // Without a session nothing is loaded: the problem is recorded through Logger2 and the
        // views keep the state they have from the layout.
        if (!hasActiveSession()) {
            Throwable throwable = new Throwable("MembershipCardInfoActivity launched when there is no active session");
            Logger2.getInstance().recordException(throwable);
            return;
        }

        loadCard();
        loadRewards();
    }

    public final void loadCard() {
        // The session is checked again here because this method is also called from retry clicks,
        // not only from refreshData.
        if (cardPresenter != null && hasActiveSession()) {
            cardPresenter.load(getSession().getToken());
        }
    }

    public final void loadRewards() {
        if (rewardPresenter != null && hasActiveSession()) {
            rewardPresenter.load(getSession().getToken());
        }
    }

    @Override
    public final void showLoading() {
        tierNameRetryView.setVisibility(View.INVISIBLE);
        tierNameLoadingIcon.setVisibility(View.VISIBLE);
        memberTierLabel.setVisibility(View.INVISIBLE);
        // Clearing the tier makes the info button show its toast until showContent stores the new
        // one.
        currentTier = null;
    }

    @Override
    public final void showCardLoading() {
        // Hides both the alert and the content so that only the spinner shows while the card
        // loads.
        alertView.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.VISIBLE);
        scrollContainer.setVisibility(View.GONE);
        cardInfo = null;
    }

    @Override
    public final void showContent(UserProfile user) {
        tierNameRetryView.setVisibility(View.INVISIBLE);
        tierNameLoadingIcon.setVisibility(View.INVISIBLE);
        memberTierLabel.setVisibility(View.VISIBLE);
        // Matching ignores case through toUpperCase, e.g. "medium" takes the MEDIUM branch. Any
        // tier outside the three names gets the same images, label and animation as SMALL.
        switch (user.tier.toUpperCase()) {
            case "SANUM":
                howToImage.setImageDrawable(getResources().getDrawable(R.drawable.img_howtogetpoints_sanum2023b));
                tierImage.setImageDrawable(getResources().getDrawable(R.drawable.img_sanum_level));
                memberTierLabel.setText(getString(R.string.member_tier_sanum_label));
                tierAnimation.setAnimation("sanum_level.json");
                tierAnimation.d();
                break;
            case "MEDIUM":
                howToImage.setImageDrawable(getResources().getDrawable(R.drawable.img_howtogetpoints_medium_2023b));
                tierImage.setImageDrawable(getResources().getDrawable(R.drawable.img_medium_level));
                memberTierLabel.setText(getString(R.string.member_tier_medium_label));
                tierAnimation.setAnimation("medium_level.json");
                tierAnimation.d();
                break;
            case "SMALL":
                howToImage.setImageDrawable(getResources().getDrawable(R.drawable.img_howtogetpoints_small2023b));
                tierImage.setImageDrawable(getResources().getDrawable(R.drawable.img_small_level));
                memberTierLabel.setText(getString(R.string.member_tier_small_label));
                tierAnimation.setAnimation("small_level.json");
                tierAnimation.d();
                break;
            default:
                howToImage.setImageDrawable(getResources().getDrawable(R.drawable.img_howtogetpoints_small2023b));
                tierImage.setImageDrawable(getResources().getDrawable(R.drawable.img_small_level));
                memberTierLabel.setText(getString(R.string.member_tier_small_label));
                tierAnimation.setAnimation("small_level.json");
                tierAnimation.d();
                break;
        }
        // currentTier keeps the real upper-cased value even when the default branch ran, e.g.
        // "gold" is stored as "GOLD" while the SMALL visuals are shown.
        currentTier = user.tier.toUpperCase();
    }

    @Override
    public final void showProfileError(Throwable error) {
        // The retry view made visible here calls loadCard through onClick.
        tierNameRetryView.setVisibility(View.VISIBLE);
        tierNameLoadingIcon.setVisibility(View.INVISIBLE);
        memberTierLabel.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void showError(Throwable error) {
        loadingIcon.setVisibility(View.GONE);
        scrollContainer.setVisibility(View.GONE);
        // Retry reloads only the card entries through loadRewards; the tier is left as it is.
        alertView.showPositive(error.getMessage(), getString(R.string.general_retry), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadRewards();
            }
        });
    }

    @Override
    public final void showItems(List<HistoryEntry> items) {
        // Content becomes visible before the empty check, so in the empty case the scroll content
        // stays shown behind the dialog.
        alertView.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.GONE);
        scrollContainer.setVisibility(View.VISIBLE);

        // An empty list or a null first entry counts as no card. cardInfo then stays null, so the
        // info button keeps showing its toast.
        if (items.isEmpty() || items.get(0) == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.a.f = "Uh oh, it seems like you do not have a card. Kindly support our contact to get yours now!";
            builder.a.m = false;
            // The retry choice calls loadRewards again; the cancel choice has no listener.
            builder.h(getString(R.string.general_retry), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    loadRewards();
                }
            });
            builder.f(getString(R.string.general_cancel), null);
            builder.j();

            return;
        }

        // Only the first entry is used; any further entries are ignored.
        final HistoryEntry entry = items.get(0);
        cardInfo = entry;
        memberNameLabel.setText(entry.currency);
        // Points are shown without sign, e.g. a total of -150 shows as 150, formatted by
        // NumberFormatUtils, followed by "pts".
        memberPointsLabel.setText(String.format("%s pts", NumberFormatUtils.format(Math.abs(entry.total))));

        // The bar is scaled to 200 points, so a total of -150 gives progress 150, three quarters
        // of the bar. The int cast drops any fraction.
        pointsProgressBar.setMax(200);
        pointsProgressBar.setProgress((int) Math.abs(entry.total));

        // The barcode is built in a one-shot layout listener. It removes itself on its first call,
        // so later layout passes do not encode the barcode again.
        barcodeImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                barcodeImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                String barcodeString = entry.title;
                // An empty title leaves the barcode image as it was.
                if (!TextUtils.isEmpty(barcodeString)) {
                    Bitmap barcodeBitmap = null;
                    // Spaces are removed before encoding, e.g. "1234 5678" becomes "12345678", and
                    // trim then drops any other whitespace at the ends.
                    barcodeString = barcodeString.replace(" ", "").trim();

                    // Generate barcode bitmap
                    try {
                        // Size is 320 by 80 density-independent pixels converted to pixels, e.g.
                        // density 2.0 gives a 640 by 160 bitmap.
                        int width = (int) (320 * getResources().getDisplayMetrics().density);
                        int height = (int) (80 * getResources().getDisplayMetrics().density);
                        barcodeBitmap = BarcodeEncoder.encode(barcodeString, BarcodeFormat.CODE_128, width, height);
                    } catch (WriterException we) {
                        Logger2.getInstance().log("Failed to generate barcodeBitmap with given barcode string '" + barcodeString + "'");
                        Logger2.getInstance().recordException(we);
                    }

                    if (barcodeBitmap != null) {
                        barcodeImage.setImageBitmap(barcodeBitmap);
                        barcodeImage.setVisibility(View.VISIBLE);
                    } else {
                        barcodeImage.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

}
