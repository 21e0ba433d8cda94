/*
 * Shows one loyalty catalogue voucher and lets a signed-in user redeem it. onCreate finds the
 * views and calls loadVoucher, which either asks detailPresenter to fetch the item by the ID from
 * the intent extras or binds a CatalogueItem passed directly in the extras. Both presenters get
 * this activity as their view, and the overridden view methods are the callbacks: showLoading,
 * showError and showVoucher switch between the spinner, the alert view and the content, and the
 * showRedeem methods drive a progress dialog and the result dialogs. A redemption goes from the
 * purchase button to a confirmation dialog, a login check and then redeemPresenter. On success the
 * screen returns RESULT_OK and closes.
 */
package com.obtevia.llaollao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;

import com.bumptech.glide.i_2;
import com.obtevia.design.widget.alert.AlertView;
import com.obtevia.llaollao.R;
import com.obtevia.llaollao.app.LlaoLlaoApplication;
import com.obtevia.widget.AspectRatioImageView;

import auth.AuthRequest;
import auth.AuthResultParser;
import base.BaseActivity;
import loyalty.CatalogueItem;
import core.ServiceLocator;
import app.error.AppException;
import app.error.SignInRequiredException;
import app.format.DateUtils;
import app.format.NumberFormatUtils;
import log.Logger2;
import login.AuthLoginManager;
import login.LoginLauncher;
import app.message.presenter.MessageListPresenter;
import app.message.presenter.SingleMessagePresenter;
import app.session.AppAccount;
import app.auth.ui.Helpers;
import logging.NativeLibLoader;
import views.ErrorRetryView2;
import views.MessageDetailView;

public class VoucherCatalogueDetailActivity extends BaseActivity implements MessageDetailView, ErrorRetryView2 {

    /**
     * Used as the prefix of the error logged when the intent carries no extras.
     */
    public static final String TAG = NativeLibLoader.getLogTag("VoucherCatalogueDetailActivity");

    public MessageListPresenter detailPresenter;
    public SingleMessagePresenter redeemPresenter;
    /**
     * Read from the CATALOGUE_ID extra; when it is non-null it wins over catalogue in loadVoucher,
     * and it is also what the retry button fetches again.
     */
    public String catalogueId;
    /**
     * Item deserialized from the CATALOGUE extra; loadVoucher binds it only when no ID was passed.
     */
    public CatalogueItem catalogue;

    public TextView headerTitle;
    public TextView headerDescription;
    public AspectRatioImageView catalogueImage;
    public TextView catalogueTitle;
    public TextView pointsRequired;
    public LinearLayout descriptionContainer;
    public TextView catalogueDescription;
    public LinearLayout dateInfoContainer;
    public LinearLayout activeOnContainer;
    public TextView activeOn;
    public LinearLayout expiryContainer;
    public TextView expiry;
    public LinearLayout tncContainer;
    public TextView tnc;
    public LinearLayout maxRedemptionContainer;
    /**
     * Gets its click listener only in bindVoucher, so it does nothing until an item has been
     * bound.
     */
    public Button purchaseButton;
    public Button cancelButton;

    public AlertView alertView;
    public LinearLayout contentContainer;
    public ContentLoadingProgressBar loadingBar;
    /**
     * Created on the first redemption and reused after that; until then it is null, which is why
     * the success and failure handlers check it before dismissing.
     */
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_catalogue_detail);

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The support action bar exists only once setSupportActionBar has run, and it can still be
        // null, hence the check before the two calls on it.
        if (getSupportActionBar() != null) {
            getSupportActionBar().u("");
            getSupportActionBar().n(true);
        }

        // Presenter
        detailPresenter = new MessageListPresenter(this, ServiceLocator.getRepository());
        redeemPresenter = new SingleMessagePresenter(ServiceLocator.getRepository(), this);

        headerTitle = findViewById(R.id.headerTitle);
        headerDescription = findViewById(R.id.headerDescription);
        headerTitle.setText(getString(R.string.voucher_information_title_small));
        headerDescription.setText(getString(R.string.voucher_item_header_description));

        final Bundle bundle = getIntent().getExtras();
        // With no extras there is neither an ID nor an item to show, so the problem is logged as a
        // NullPointerException and the activity closes; the return matters because every step
        // below reads bundle.
        if (bundle == null) {
            Logger2.getInstance().logException(new NullPointerException(Helpers.appendTwo(new StringBuilder(), TAG,
                    "getIntent().getExtras() returns null value. Does not have sufficient information to display reward voucher detail.")));
            finish();
            return;
        }

        // Either value may be null; loadVoucher decides which one is used.
        catalogueId = bundle.getString("CATALOGUE_ID");
        catalogue = (CatalogueItem) bundle.getSerializable("CATALOGUE");

        catalogueImage = findViewById(R.id.catalogueImage);
        catalogueTitle = findViewById(R.id.catalogueTitle);

        pointsRequired = findViewById(R.id.cataloguePointsRequired);
        descriptionContainer = findViewById(R.id.catalogueDescriptionContainer);
        catalogueDescription = findViewById(R.id.catalogueDescription);

        dateInfoContainer = findViewById(R.id.catalogueDateInfoContainer);
        activeOnContainer = findViewById(R.id.catalogueActiveOnContainer);
        activeOn = findViewById(R.id.catalogueActiveOn);
        expiryContainer = findViewById(R.id.catalogueExpiryContainer);
        expiry = findViewById(R.id.catalogueExpiry);

        tncContainer = findViewById(R.id.catalogueTncContainer);
        tnc = findViewById(R.id.catalogueTnc);
        maxRedemptionContainer = findViewById(R.id.catalogueMaxRedemptionContainer);
        final TextView maxRedemption = findViewById(R.id.catalogueMaxRedemption);

        final LinearLayout buttonContainer = findViewById(R.id.catalogueButtonContainer);
        purchaseButton = findViewById(R.id.btnCataloguePurchase);
        cancelButton = findViewById(R.id.btnCatalogueCancel);

        alertView = findViewById(R.id.vCatalogueDetailAlertView);
        contentContainer = findViewById(R.id.vCatalogueDetailContainer);
        loadingBar = findViewById(R.id.vCatalogueDetailLoading);

        // Closes without setting a result, so the caller sees the default cancelled result.
        cancelButton.setOnClickListener(v -> finish());
        // Runs last because it can call showError or bindVoucher straight away, and both touch the
        // views found above.
        loadVoucher();
    }

    /**
     * Order of preference is fetch by ID, then bind the passed item, then an error. For example,
     * if both extras are present the item is fetched by ID and the passed CatalogueItem is
     * ignored.
     */
    public final void loadVoucher() {
        if (catalogueId != null) {
            fetchVoucher(catalogueId);
        } else if (catalogue != null) {
            bindVoucher(catalogue);
        } else {
            showError(new AppException("Voucher not available", null));
        }
    }

    public final void fetchVoucher(final String messageId) {
        // A signed-out user gets the sign-in prompt from showError instead of a request; otherwise
        // the session token goes with the ID to the presenter.
        if (!isLoggedIn()) {
            showError(new SignInRequiredException());
            return;
        }

        if (detailPresenter != null) {
            detailPresenter.loadMessageDetail(getSession().getToken(), messageId);
        }
    }

    /**
     * Holds the activity and the item that was bound when the listener was made, so each bind
     * attaches a listener for its own item.
     */
    public final class RedeemClickListener implements View.OnClickListener {

        public final VoucherCatalogueDetailActivity activity;
        public final CatalogueItem catalogueItem;

        public RedeemClickListener(VoucherCatalogueDetailActivity activity, CatalogueItem catalogueItem) {
            this.activity = activity;
            this.catalogueItem = catalogueItem;
        }

        @Override
        public final void onClick(View v) {
            // Nothing is redeemed on tap; only the positive button leads on, and the negative
            // button has no listener, so it just closes the dialog.
            new AlertDialog.Builder(this.activity)
                    .setMessage(this.activity.getString(R.string.loyalty_reward_catalogue_redemptionConfirmation))
                    .setPositiveButton(this.activity.getString(R.string.general_confirm), new RedeemConfirmListener(RedeemClickListener.this))
                    .setNegativeButton(this.activity.getString(R.string.general_dismiss), null)
                    .show();
        }

        public final class RedeemConfirmListener implements DialogInterface.OnClickListener {

            public RedeemConfirmListener(RedeemClickListener clickListener) {
                this.clickListener = clickListener;
            }

            public final RedeemClickListener clickListener;

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                RedeemClickListener listener = this.clickListener;

                VoucherCatalogueDetailActivity activity = listener.activity;
                CatalogueItem catalogueItem = listener.catalogueItem;

                // Login is checked again at confirm time; when signed out, or when the presenter
                // is null, the confirm tap does nothing further.
                if (activity.isLoggedIn()) {
                    if (activity.redeemPresenter != null) {
                        activity.redeemPresenter.loadMessage(activity.getSession().getToken(), catalogueItem.id);
                    }
                }
            }
        }
    }

    /**
     * Fills the content views from one item; it does not change the visibility of
     * contentContainer, which showVoucher handles before calling it.
     */
    public final void bindVoucher(CatalogueItem catalogueItem) {
        if (catalogueItem == null) {
            // The error is a SignInRequiredException, so showError picks its sign-in branch for
            // it.
            showError(new SignInRequiredException("Voucher not available", null));
            return;
        }

        // Replaces any earlier listener, so a later bind points redemption at the newly bound
        // item.
        purchaseButton.setOnClickListener(new RedeemClickListener(this, catalogueItem));

        final String imageUrl = catalogueItem.imageUrl;
        // Only a non-empty URL starts a load and turns on the fixed aspect ratio; otherwise the
        // image view keeps its layout settings.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            catalogueImage.setAspectRatio(0.66729325F);
            catalogueImage.setAspectRatioEnabled(true);
            // Glide request chain: the context, then the URL, then the placeholder drawable given
            // to two builder calls, then the target view.
            i_2 requestBuilder = com.bumptech.glide.b_2.c(this).c(this).n(imageUrl);
            requestBuilder = (i_2) requestBuilder.n(R.drawable.img_voucher_place_holder);
            ((i_2) requestBuilder.h(R.drawable.img_voucher_place_holder)).E(catalogueImage);
        }

        catalogueTitle.setText(catalogueItem.title);

        // The formatted number goes before a fixed suffix; if formatNumber gave "1,500", the label
        // reads "1,500 pts".
        pointsRequired.setText(String.format("%s pts", NumberFormatUtils.formatNumber(catalogueItem.points)));

        // TextUtils.isEmpty treats null and "" alike, so the section hides for either.
        descriptionContainer.setVisibility(TextUtils.isEmpty(catalogueItem.description) ? View.GONE : View.VISIBLE);
        catalogueDescription.setText(catalogueItem.description);

        // Runs only when both dates are set. With an active date but no expiry date, this block is
        // skipped, so dateInfoContainer and activeOnContainer keep their visibility while the
        // active-date text is still set below. The block hides the date section only when both
        // formatted dates are empty.
        if (catalogueItem.activeOnDate != null && catalogueItem.expiryDate != null) {
            dateInfoContainer.setVisibility((TextUtils.isEmpty(DateUtils.formatSimpleDate(catalogueItem.expiryDate)) &&
                    TextUtils.isEmpty(DateUtils.formatSimpleDate(catalogueItem.activeOnDate))) ? View.GONE : View.VISIBLE);

            activeOnContainer.setVisibility(TextUtils.isEmpty(DateUtils.formatSimpleDate(catalogueItem.activeOnDate)) ? View.GONE : View.VISIBLE);
        }

        if (catalogueItem.activeOnDate != null) {
            activeOn.setText(DateUtils.formatSimpleDate(catalogueItem.activeOnDate));
        }

        if (catalogueItem.expiryDate != null) {
            // Hides the expiry row when the date formats to an empty string; a null expiry date
            // leaves the row's visibility unchanged.
            expiryContainer.setVisibility(TextUtils.isEmpty(DateUtils.formatSimpleDate(catalogueItem.expiryDate)) ? View.GONE : View.VISIBLE);
            expiry.setText(DateUtils.formatSimpleDate(catalogueItem.expiryDate));
        }

        if (catalogueItem.termsAndConditions != null) {
            // Null terms skip the block and leave the section as it was; an empty string hides it.
            tncContainer.setVisibility(TextUtils.isEmpty(catalogueItem.termsAndConditions) ? View.GONE : View.VISIBLE);
            // Turns literal backslash-n pairs into real line breaks, so "Line one\nLine two"
            // stored with an escaped newline shows as two lines.
            tnc.setText(catalogueItem.termsAndConditions.replace("\\n", "\n"));
        }

        // Always hidden, whatever the item holds.
        maxRedemptionContainer.setVisibility(View.GONE);
    }

    @Override
    public final void showLoading() {
        contentContainer.setVisibility(View.GONE);
        alertView.hide();
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showError(Throwable e) {
        contentContainer.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        if (e instanceof SignInRequiredException) {
            alertView.showPositiveAndNegative(getString(R.string.loyalty_signInToContinue), getString(R.string.account_signIn_action),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginLauncher.launch(VoucherCatalogueDetailActivity.this);
                        }
                    }, getString(R.string.general_back), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        } else {
            alertView.showPositiveAndNegative(e.getMessage(), getString(R.string.general_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchVoucher(catalogueId);
                }
            }, getString(R.string.general_back), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public final void showVoucher(CatalogueItem catalogue) {
        alertView.hide();
        loadingBar.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
        bindVoucher(catalogue);
    }

    @Override
    public final void showRedeemProgress() {
        // Not cancelable, so the user cannot close it while the redemption request is running.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.loyalty_reward_catalogue_redemptionInProgress));
        }

        progressDialog.show();
    }

    @Override
    public final void showRedeemSuccess() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // The dismiss listener fires for the button and for back or outside taps, since the dialog
        // is cancelable; any of these sets RESULT_OK with an empty intent and closes the screen.
        new AlertDialog.Builder(this)
                .setTitle(R.string.loyalty_reward_catalogue_redemptionSuccess_title)
                .setMessage(R.string.loyalty_reward_catalogue_redemptionSuccess_description)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Intent i = new Intent();
                        setResult(Activity.RESULT_OK, i);
                        finish();
                    }
                })
                .setPositiveButton(R.string.general_dismiss, null)
                .setCancelable(true)
                .show();
    }

    @Override
    public final void showRedeemFailure(Throwable e) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Shows the exception message and leaves the screen open, so the user can confirm again.
        new AlertDialog.Builder(this)
                .setTitle(R.string.loyalty_reward_catalogue_redemptionFailed_title)
                .setMessage(e.getMessage())
                .setNegativeButton(R.string.general_dismiss, null)
                .setCancelable(true)
                .show();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (detailPresenter != null) {
            detailPresenter.dispose();
        }
        if (redeemPresenter != null) {
            redeemPresenter.dispose();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            if (resultCode != Activity.RESULT_CANCELED) {
                AuthRequest authRequest = AuthResultParser.parseResult(resultCode, data);
                if (authRequest != null) {
                    if (authRequest.type == AuthRequest.AuthType.REGISTER) {
                        Toast.makeText(this, "Kindly login with your newly registered account", Toast.LENGTH_SHORT).show();
                        AuthLoginManager.getInstance();
                        AuthLoginManager.getInstance().logout();
                        LoginLauncher.launch(this);
                    } else {
                        AppAccount.saveUser(this, authRequest.user);
                        LlaoLlaoApplication.refreshGardatraUser();
                        Logger2.getInstance().setUserId(authRequest.user.getUserId());
                        loadVoucher();
                    }
                }
            } else {
                AuthLoginManager.getInstance();
                AuthLoginManager.getInstance().logout();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return handleOptionsItemSelection(item);
    }

    /**
     * The home arrow is routed through onBackPressed so it plays the same exit transition; other
     * items go to the superclass.
     */
    private boolean handleOptionsItemSelection(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }
}
