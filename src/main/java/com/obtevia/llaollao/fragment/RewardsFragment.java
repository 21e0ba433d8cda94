/*
 * Shows the loyalty rewards screen: either a logged-out panel with a login button, or a logged-in
 * panel with points, two voucher tabs and a promo-code box. updateLoginState is the hub: view
 * creation, pull-to-refresh, a successful voucher catalogue result and login changes all call it,
 * and when a stored user exists it starts loadVouchers and loadMemberCard together. loadVouchers
 * splits the reply into active and other vouchers and passes both to the static showRewards, which
 * builds the tab pager. loadMemberCard stores the first card's number, which self pick-up and
 * promo redemption both require. Every request is issued with the fragment as its last argument,
 * the same object onStop passes to cancelAll.
 */
package com.obtevia.llaollao.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obtevia.llaollao.R;
import com.obtevia.llaollao.activity.GetMoreActivity;
import com.obtevia.llaollao.activity.MainActivity;
import com.obtevia.llaollao.activity.SelfPickUpActivity;
import com.obtevia.llaollao.activity.SendGiftActivity;
import com.obtevia.llaollao.activity.VoucherCatalogueListActivity;
import com.obtevia.widget.ErrorRetryView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import app.promotion.RedeemErrorListener;
import app.promotion.RedeemSuccessListener;
import listeners.RewardsErrorRetryListener;
import app.promotion.RewardsPagerListener;

import session2.UserSession;

import loyalty.api.LoyaltyTransactionApi;
import loyalty.api.RewardsApi;

import app.network.ApiRequestQueue;
import app.network.VolleyUtils;
import app.loyalty.list.TabFragmentAdapter;
import app.loyalty2.LoyaltyCard;
import app.loyalty2.Voucher;
import app.voucher.VoucherRedeemApi;
import app.session.AppAccount;
import app.session.AppConfig;
import app.auth.ui.Helpers;
import app.format.NumberFormatUtils;
import cache.PreferenceStore;
import logging.NativeLibLoader;
import config.RemoteConfig;
import login.LoginLauncher;
import base.BaseFragment;

public class RewardsFragment extends BaseFragment
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, TextWatcher {

    /**
     * Serves two purposes: the pager's first tab index, and the zero count shown in the header
     * when there are no active rewards.
     */
    public final static int ZERO_INDEX = 0;
    static {
        // Runs once when the class is first initialised, before any instance exists.
        NativeLibLoader.load("RewardsFragment");
    }

    public View notLoggedInContainer;
    public View loggedInContainer;
    public Button rewardsLoginButton;

    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView currentPointsView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ContentLoadingProgressBar loadingBar;
    public ErrorRetryView errorRetryView;
    public EditText promoCodeInput;

    public Button applyPromoButton;
    public TextView headerTitle;
    public TextView headerDescription;
    public Button purchaseVoucherButton;
    public TextView sendGiftView;
    public TextView getMoreLink;
    public TextView selfPickUpLink;

    /**
     * Number of the first member card returned to loadMemberCard. It stays null until that call
     * succeeds, and self pick-up and promo redemption refuse to go on without it.
     */
    public String cardNumber;

    /**
     * Set in onAttach only when an activity is present; every API call, toast and dialog in this
     * class uses it.
     */
    public Context context;

    public RewardsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() != null) {
            this.context = context;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        notLoggedInContainer = view.findViewById(R.id.notLoggedInContainer);
        loggedInContainer = view.findViewById(R.id.loggedInContainer);
        rewardsLoginButton = view.findViewById(R.id.btnRewardsLogin);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshReward);
        // A pull goes to onRefresh, which reruns updateLoginState.
        swipeRefreshLayout.setOnRefreshListener(this);

        currentPointsView = view.findViewById(R.id.rewardCurrentPoints);
        tabLayout = view.findViewById(R.id.rewardTabLayout);
        viewPager = view.findViewById(R.id.rewardViewPager);
        loadingBar = view.findViewById(R.id.loadingIcon);
        errorRetryView = view.findViewById(R.id.errorRetryView);
        // Links the tabs to the pager so they follow whatever adapter showRewards installs later.
        tabLayout.setupWithViewPager(viewPager);

        promoCodeInput = view.findViewById(R.id.promoCodeInput);
        applyPromoButton = view.findViewById(R.id.btnApplyPromo);
        purchaseVoucherButton = view.findViewById(R.id.btnPurchaseVoucher);

        // The fragment itself watches the promo field, and onTextChanged recolours the apply
        // button.
        promoCodeInput.addTextChangedListener(this);

        headerTitle = view.findViewById(R.id.rewardsHeaderTitle);
        headerDescription = view.findViewById(R.id.rewardsHeaderDescription);
        sendGiftView = view.findViewById(R.id.btnSendGift);
        getMoreLink = view.findViewById(R.id.btnGetMore);
        selfPickUpLink = view.findViewById(R.id.btnSelfPickUp);

        headerTitle.setText(getString(R.string.reward_list_header_title));
        headerDescription.setText(getString(R.string.reward_list_header_description));

        purchaseVoucherButton.setOnClickListener(this);
        rewardsLoginButton.setOnClickListener(this);
        // The gift link is dimmed and, unlike the other links, is given no click listener here.
        sendGiftView.setAlpha(.5f);
        getMoreLink.setOnClickListener(this);
        selfPickUpLink.setOnClickListener(this);
        applyPromoButton.setOnClickListener(this);

        // Runs only after all the views above are bound, because it toggles the containers and may
        // start both loaders.
        updateLoginState();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rewards, container, false);
    }

    /**
     * Fetches vouchers and fills the tabs. The pager stays hidden and the spinner shown until a
     * reply arrives. Both callbacks then hide the spinner, end the refresh animation and re-enable
     * the swiping that onRefresh disabled.
     */
    public void loadVouchers() {

        viewPager.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        errorRetryView.hide();

        // The fragment is passed last; it is the object onStop hands to cancelAll, so leaving the
        // screen drops this request.
        RewardsApi.getRewards(
                context,
                AppConfig.loadConfig(context),
                new Response.Listener<List<Voucher>>() {
                    @Override
                    public void onResponse(List<Voucher> voucherResponse) {

                        loadingBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setEnabled(true);

                        if (voucherResponse != null) {
                            // An empty list shows the no-voucher error, installs tabs with null
                            // lists and returns early. The pager therefore stays invisible and the
                            // screen-loaded event is not logged.
                            if (voucherResponse.size() == 0){
                                RewardsFragment.showError(RewardsFragment.this, "No voucher(s) at the moment");
                                RewardsFragment.showRewards(RewardsFragment.this, null, null);
                                return;
                            }

                            List<Voucher> activeVouchers = new ArrayList<>();
                            List<Voucher> inactiveVouchers = new ArrayList<>();

                            // Anything not ACTIVE goes to the history tab. For example, three
                            // vouchers of which two are ACTIVE give an active list of 2, an
                            // inactive list of 1, and a header count of 2.
                            for(Voucher voucher: voucherResponse) {
                                if (voucher.getStatus() == Voucher.VoucherStatus.ACTIVE) {
                                    activeVouchers.add(voucher);
                                } else {
                                    inactiveVouchers.add(voucher);
                                }
                            }
                            RewardsFragment.showRewards(RewardsFragment.this, activeVouchers, inactiveVouchers);
                        }

                        // Also reached for a null response, which leaves the previous adapter in
                        // place.
                        viewPager.setVisibility(View.VISIBLE);
                        RemoteConfig.logEvent("llaollao:reward:reward:screen-loaded", null);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError apiError) {
                        // On failure the pager is shown again with whatever it held before, and
                        // the error view takes its message from VolleyUtils.
                        viewPager.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setEnabled(true);
                        loadingBar.setVisibility(View.GONE);
                        RewardsFragment.showError(
                                RewardsFragment.this,
                                VolleyUtils.getErrorMessage(apiError));
                    }
                },
                this
        );
    }

    /**
     * Fetches the member's cards, uses only the first, and records its number and points. It
     * shares loadingBar with loadVouchers, so the spinner goes away when the first of the two
     * replies arrives, and onClick accepts taps again from that moment.
     */
    public void loadMemberCard() {

        loadingBar.setVisibility(View.VISIBLE);

        LoyaltyTransactionApi.getMemberCards(context,
                AppConfig.loadConfig(context),
                new Response.Listener<List<LoyaltyCard>>() {
                    @Override
                    public void onResponse(List<LoyaltyCard> response) {
                        loadingBar.setVisibility(View.GONE);

                        // A null list changes nothing except hiding the spinner; cardNumber keeps
                        // any earlier value.
                        if (response != null) {
                            // With no card, a dialog offers a retry wired to RewardsRetryListener,
                            // which calls this method again.
                            if (response.size() == 0) {
                                androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(context);
                                builder.a.f = "Uh oh, it seems like you do not have a card. Kindly support our contact to get yours now!";
                                builder.a.m = false;
                                builder.h(getString(R.string.general_retry),new RewardsRetryListener(RewardsFragment.this));
                                builder.f(getString(R.string.general_cancel), null);
                                builder.j();
                            } else {
                                final LoyaltyCard card = response.get(0);
                                cardNumber = card.getCardNumber();
                                // The sign is dropped before formatting, so balances of -1250 and
                                // 1250 both pass 1250 to the formatter, followed by pts.
                                currentPointsView.setText(String.format("%s pts", NumberFormatUtils.format(Math.abs(card.getCurrentOrdinaryPoint()))));
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError apiError) {
                        loadingBar.setVisibility(View.GONE);
                        RewardsFragment.showError(
                                RewardsFragment.this,
                                VolleyUtils.getErrorMessage(apiError));
                    }
                }
                , this);
    }

    @Override
    public void onClick(View view) {

        // The spinner's visibility acts as the busy flag, set by both loaders.
        if (loadingBar.getVisibility() == View.VISIBLE) {
            // Dont respond to clicks while the data is loading
            return;
        }

        switch (view.getId()) {
            case R.id.btnPurchaseVoucher: {
                RemoteConfig.logEvent("llaollao:reward:reward:voucher-clicked", null);
                // Each navigation link first logs its event, then stops with a toast when no
                // stored user exists.
                if (AppAccount.loadUser(context) == null) {
                    Toast.makeText(context, "Login required", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Request code 12003 is matched in onActivityResult, which reloads everything when
                // the catalogue returns RESULT_OK.
                startActivityForResult(new Intent(context, VoucherCatalogueListActivity.class), 12003);
                break;
            }
            case R.id.btnGetMore: {
                RemoteConfig.logEvent("llaollao:reward:reward:getMore-clicked", null);
                if (AppAccount.loadUser(context) == null) {
                    Toast.makeText(context, "Login required", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(context, GetMoreActivity.class));
                break;
            }
            case R.id.btnSendGift: {
                RemoteConfig.logEvent("llaollao:reward:reward:egift-clicked", null);
                if (AppAccount.loadUser(context) == null) {
                    Toast.makeText(context, "Login required", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(context, SendGiftActivity.class));
                break;
            }
            case R.id.btnSelfPickUp: {
                RemoteConfig.logEvent("llaollao:reward:reward:selfPickup-clicked", null);
                if (AppAccount.loadUser(context) == null) {
                    Toast.makeText(context, "Login required", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Without a card number the user gets a retry dialog that calls loadMemberCard,
                // instead of pick-up opening.
                if (cardNumber == null) {
                    androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(context);
                    builder.a.f = "Error found while retrieving your member card info, please retry";
                    builder.h(getString(R.string.general_retry), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadMemberCard();
                        }
                    });
                    builder.a.m = false;
                    builder.j();
                    return;
                }

                Intent intent = new Intent(context, SelfPickUpActivity.class);
                // SelfPickUpActivity receives the card under the extra key cardNumber.
                intent.putExtra("cardNumber", cardNumber);
                startActivity(intent);
                break;
            }
            case R.id.btnApplyPromo: {
                // The check trims first, so spaces alone count as empty and mark the field with
                // the required error.
                if (TextUtils.isEmpty(promoCodeInput.getText().toString().trim())) {
                    promoCodeInput.setError(getString(R.string.required));
                    return;
                }
                final String promoCode = Helpers.getTrimmedText(promoCodeInput);

                promoCodeInput.setError(null);

                if (cardNumber == null) {
                    Toast.makeText(context, "Cannot get card number", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The user cannot cancel this dialog; it is handed to both redeem listeners
                // together with the fragment.
                final ProgressDialog progressDialog = ProgressDialog.show(context, null, getString(R.string.general_pleaseWait), false, false);
                // Redeems the trimmed code against the stored card number. The fragment is passed
                // last, as in the loaders' requests.
                VoucherRedeemApi.redeemVoucher(context,
                        AppConfig.loadConfig(context), cardNumber, promoCode,
                        new RedeemSuccessListener(this, progressDialog),
                        new RedeemErrorListener(this, progressDialog),
                        this);

                break;
            }
            case R.id.btnRewardsLogin: {
                // Falls through to default, which only breaks.
                LoginLauncher.launch(context);
            }
            default:
                break;
        }
    }

    /**
     * Shows the panel that matches whether a stored user exists. For a logged-in user it also
     * reloads vouchers and the card in parallel; a logged-out user triggers no requests.
     */
    public void updateLoginState() {

        if (AppAccount.loadUser(context) == null) {

            notLoggedInContainer.setVisibility(View.VISIBLE);
            loggedInContainer.setVisibility(View.GONE);
        } else {
            notLoggedInContainer.setVisibility(View.GONE);
            loggedInContainer.setVisibility(View.VISIBLE);
            loadVouchers();
            loadMemberCard();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Voucher catalogue finished successfully
        if (requestCode == 12003 && resultCode == Activity.RESULT_OK) {
            updateLoginState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A boolean flag in the app's private preferences file marks that vouchers need reloading.
        // When it is set, the session state is cleared and only the vouchers reload, not the card.
        SharedPreferences preferences = context.getSharedPreferences("com.obtevia.llaollao.cache",Context.MODE_PRIVATE);
        boolean isPurchasesUpdated = preferences.getBoolean("s.k.i.r.p", false);
        if (isPurchasesUpdated) {
            PreferenceStore.clearSessionState(context);
            loadVouchers();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
        getContext();
        // Cancels requests issued with this fragment, which covers both loaders and promo
        // redemption.
        ApiRequestQueue.getSharedInstance().cancelAll(this);
    }

    @Override
    public void onRefresh() {
        // Swiping stays disabled until a loadVouchers callback re-enables it, so a second pull
        // cannot start overlapping loads.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setEnabled(false);

        updateLoginState();
    }

    /**
     * Called from the loaders' callbacks. It shows the error view with the given message and makes
     * the view clickable through RewardsErrorRetryListener.
     */
    public static void showError(RewardsFragment fragment, String description) {
        fragment.errorRetryView.setVisibility(View.VISIBLE);
        fragment.errorRetryView.setErrorDescription(description);
        fragment.errorRetryView.setOnClickListener(new RewardsErrorRetryListener(fragment));
    }

    /**
     * Rebuilds the pager from scratch, with tab 0 for active rewards and tab 1 for history.
     * Fragments and titles are added in the same order so each title lines up with its list.
     * Either list may be null, as on the empty-response path.
     */
    public static void showRewards(RewardsFragment fragment, List<Voucher> activeRewards, List<Voucher> inactiveRewards) {
        TabFragmentAdapter adapter = new TabFragmentAdapter(fragment.getChildFragmentManager());
        RewardsListFragment fragment1 = RewardsListFragment.newInstance(activeRewards, RewardsListFragment.RewardsType.ACTIVE);
        String string = fragment.getString(R.string.tab_title_your_tub);
        adapter.fragments.add(fragment1);
        adapter.titles.add(string);
        RewardsListFragment fragment2 = RewardsListFragment.newInstance(inactiveRewards, RewardsListFragment.RewardsType.INACTIVE);
        String string2 = fragment.getString(R.string.tab_title_history);
        adapter.fragments.add(fragment2);
        adapter.titles.add(string2);
        fragment.viewPager.setAdapter(adapter);
        // An offscreen limit of 1 keeps the neighbouring tab alive, which with two tabs keeps both
        // alive.
        fragment.viewPager.setOffscreenPageLimit(1);
        fragment.viewPager.setCurrentItem(ZERO_INDEX);

        // A null active list shows a count of 0; otherwise the list's size is used, so 4 active
        // vouchers read "You have 4 reward(s) ready for redemption".
        if (activeRewards == null) {
            fragment.headerTitle.setText(String.format("You have %s reward(s) ready for redemption", ZERO_INDEX));
        } else {
            fragment.headerTitle.setText(String.format("You have %s reward(s) ready for redemption", activeRewards.size()));
        }
        fragment.viewPager.b(new RewardsPagerListener(fragment, activeRewards, inactiveRewards));
    }

    @Override
    public void onLoginStateChanged(UserSession session) {
        updateLoginState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The length is not trimmed, so a space-only entry turns the button green even though
        // onClick then rejects it.
        if (s.length() != 0) {
            applyPromoButton.setBackground(getResources().getDrawable(R.drawable.bg_button_green_rounded));
        } else {
            applyPromoButton.setBackground(getResources().getDrawable(R.drawable.bg_button_grey_rounded));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
