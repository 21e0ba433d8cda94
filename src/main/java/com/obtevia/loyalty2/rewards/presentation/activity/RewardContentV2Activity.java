/*
 * Shows a reward's details and its code as a barcode. Everything happens in onCreate, with no
 * presenter or request. The intent's reward and format are validated, and only QR_CODE and
 * CODE_128 are accepted. Then the views are bound and a separate barcode dialog layout is
 * inflated, before each section is filled and the empty ones hidden. Barcode images are drawn by
 * renderers registered as global layout listeners, which run once the view tree is laid out and
 * the image sizes are known. The dialog images get the trimmed code string, while the inline image
 * of the chosen format gets the whole Reward.
 */
package com.obtevia.loyalty2.rewards.presentation.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obtevia.design.widget.alert.AlertView;
import com.obtevia.llaollao.R;

import com.google.zxing.BarcodeFormat;
import barcodeview.BarcodeClickListener;
import barcodeview.Code128DialogRenderer;
import barcodeview.Code128Renderer;
import barcodeview.QrCodeDialogRenderer;
import barcodeview.QrCodeRenderer;
import base.BaseActivity;
import app.format.DateUtils;
import rewards.Reward;

public class RewardContentV2Activity extends BaseActivity {
    public AlertView alertView;
    public ContentLoadingProgressBar loadingBar;
    public NestedScrollView contentView;
    public ImageView rewardImage;
    public TextView  titleView;
    public TextView  descriptionView;
    public View      statusDivider;
    public LinearLayout statusContainer;
    public TextView  statusView;
    public LinearLayout validityContainer;
    public TextView  validityView;
    public View      termsDivider;
    public LinearLayout termsContainer;
    public TextView  termsView;
    public LinearLayout barcodeContainer;
    public ImageView barcode128Image;
    public ImageView barcodeQrImage;
    public TextView  barcodeTextView;

    /**
     * These views belong to a separately inflated dialog layout, not to the activity content, so
     * they are looked up on barcodeDialogView.
     */
    public View      barcodeDialogView;
    public AlertView barcodeDialogAlert;
    public LinearLayout barcodeDialogContainer;
    public ImageView barcodeDialog128Image;
    public TextView barcodeDialogNumber;
    public ImageView barcodeDialogQrImage;


    /**
     * Both fields are set in onCreate and are non-null once its checks pass.
     */
    public Reward reward = null;
    public BarcodeFormat barcodeFormat = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() == null || !getIntent().hasExtra("__rwd")
                || !getIntent().hasExtra("__brc_fmt")) {
            throw new IllegalArgumentException("Expected valid nonnull Reward object and Barcode Type");
        }

        reward         = (Reward)        getIntent().getSerializableExtra("__rwd");
        barcodeFormat  = (BarcodeFormat) getIntent().getSerializableExtra("__brc_fmt");

        // Keys may be present with null values, so the values themselves are checked too.
        if (reward == null || barcodeFormat == null) {
            throw new IllegalArgumentException("Expected valid nonnull Reward object and Barcode Format");
        }

        // Any other format, such as EAN_13, throws before any layout is set.
        if(!barcodeFormat.equals(BarcodeFormat.QR_CODE) && !barcodeFormat.equals(BarcodeFormat.CODE_128)){
            throw new IllegalArgumentException("Barcode Format only accept QR_CODE and CODE_128");
        }

        setContentView(R.layout.loyalty_reward_activity_reward_content_v2);

        alertView             = findViewById(R.id.vAlertView);
        loadingBar            = findViewById(R.id.vLoadingIcon);
        contentView           = findViewById(R.id.vContentView);
        rewardImage           = findViewById(R.id.vRewardImage);
        titleView             = findViewById(R.id.vRewardTitle);
        descriptionView       = findViewById(R.id.vRewardDescription);
        LinearLayout statusAndExpiryContainer = findViewById(R.id.vRewardStatusAndExpiryContainer);
        statusDivider         = findViewById(R.id.vRewardStatusValidityDivider);
        statusContainer       = findViewById(R.id.vRewardStatusContainer);
        statusView            = findViewById(R.id.vRewardStatus);
        validityContainer     = findViewById(R.id.vRewardValidityContainer);
        validityView          = findViewById(R.id.vRewardValidity);
        termsDivider          = findViewById(R.id.vRewardTermsDivider);
        termsContainer        = findViewById(R.id.vRewardTermsContainer);
        termsView             = findViewById(R.id.vRewardTerms);
        barcodeContainer      = findViewById(R.id.vRewardBarcodeContainer);
        barcode128Image       = findViewById(R.id.vRewardBarcode128);
        barcodeQrImage        = findViewById(R.id.vRewardBarcodeQR);
        barcodeTextView       = findViewById(R.id.vRewardBarcodeText);

        // The layout's toolbar is installed only if no action bar exists yet. The calls below then
        // assume one is present.
        Toolbar vToolbar = findViewById(R.id.vToolbar);
        if (getSupportActionBar() == null) {
            setSupportActionBar(vToolbar);
        }
        getSupportActionBar().u("");
        getSupportActionBar().n(true);
        getSupportActionBar().o();

        // Inflated with no parent and without attaching, so this tree is not part of the screen's
        // hierarchy.
        barcodeDialogView = LayoutInflater.from(this).inflate(R.layout.loyalty_reward_dialog_barcode, null, false);
        barcodeDialogAlert     = barcodeDialogView.findViewById(R.id.vRewardBarcodeDialogAlertView);
        barcodeDialogContainer = barcodeDialogView.findViewById(R.id.vRewardBarcodeDialogContainer);
        barcodeDialog128Image  = barcodeDialogView.findViewById(R.id.vRewardBarcodeDialog128);
        barcodeDialogNumber    = barcodeDialogView.findViewById(R.id.vRewardBarcodeDialogNumber);
        barcodeDialogQrImage   = barcodeDialogView.findViewById(R.id.vRewardBarcodeDialogQRCode);

        // The barcode dialog is built here; the result is not kept
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this);
        dialog.a.s = barcodeDialogView;
        dialog.a.d = "Scan to Redeem Reward";
        dialog.o(getString(R.string.general_done), null);
        dialog.a();

        // Taps on the barcode area go to BarcodeClickListener, which is created without arguments.
        barcodeContainer.setOnClickListener(new BarcodeClickListener());

        // A local copy of the field. After the validation above it is non-null.
        Reward reward = this.reward;

        // BIND VIEW
        loadingBar.a();
        alertView.hide();
        contentView.setVisibility(View.VISIBLE);
        // Without an image URL the image view is cleared and hidden, so nothing stale is shown.
        if (reward != null && reward.imageUrl != null) {
            Glide.c(this).c(this)
                    .n(reward.imageUrl)
                    .j()
                    .E(rewardImage);
            rewardImage.setVisibility(View.VISIBLE);
        } else {
            rewardImage.setImageResource(0);
            rewardImage.setVisibility(View.GONE);
        }
        // A title that is only whitespace counts as missing and hides the view.
        if (reward != null && reward.title != null && !reward.title.trim().isEmpty()) {
            titleView.setText(reward.title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(null);
            titleView.setVisibility(View.GONE);
        }
        if (reward != null && reward.description != null && !reward.description.trim().isEmpty()) {
            // Literal backslash-n pairs in the text become real line breaks.
            descriptionView.setText(reward.description.replace("\\n", "\n"));
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setText(null);
            descriptionView.setVisibility(View.GONE);
        }
        if (reward == null) {
            statusView.setText(null);
            statusContainer.setVisibility(View.GONE);
        } else {
            // The four known statuses each map to a string. Any other value leaves the text empty
            // but still shows the container.
            if (reward.status == Reward.Status.ACTIVE) {
                statusView.setText(getString(R.string.loyalty_reward_status_active));
            } else if (reward.status == Reward.Status.REDEEMED) {
                statusView.setText(getString(R.string.loyalty_reward_status_redeemed));
            } else if (reward.status == Reward.Status.EXPIRED) {
                statusView.setText(getString(R.string.loyalty_reward_status_expired));
            } else if (reward.status == Reward.Status.VOIDED) {
                statusView.setText(getString(R.string.loyalty_reward_status_voided));
            } else {
                statusView.setText(null);
            }
            statusContainer.setVisibility(View.VISIBLE);
        }
        // Validity shows only the expiry date, formatted by DateUtils.formatSimpleDate.
        if (reward != null && reward.expiryDate != null) {
            validityView.setText(DateUtils.formatSimpleDate(reward.expiryDate));
            validityContainer.setVisibility(View.VISIBLE);
        } else {
            validityView.setText(null);
            validityContainer.setVisibility(View.GONE);
        }
        // One divider serves both status and validity. For example, a status with no expiry date
        // still shows the divider.
        if (statusContainer.getVisibility() == View.VISIBLE || validityContainer.getVisibility() == View.VISIBLE) {
            statusDivider.setVisibility(View.VISIBLE);
        } else {
            statusDivider.setVisibility(View.GONE);
        }
        if (reward != null && reward.terms != null && !reward.terms.trim().isEmpty()) {
            termsView.setText(reward.terms.replace("\\n", "\n"));
            termsContainer.setVisibility(View.VISIBLE);
        } else {
            termsView.setText(null);
            termsContainer.setVisibility(View.GONE);
        }
        // The terms divider follows the terms container, so it disappears with empty terms.
        if (termsContainer.getVisibility() == View.VISIBLE) {
            termsDivider.setVisibility(View.VISIBLE);
        } else {
            termsDivider.setVisibility(View.GONE);
        }
        // A missing or blank barcode number hides the barcode area and clears both images and the
        // text, so no earlier code stays visible.
        if (reward == null || reward.barcodeNumber == null || reward.barcodeNumber.trim().isEmpty()) {
            barcodeContainer.setVisibility(View.GONE);
            barcode128Image.setImageResource(0);
            barcodeQrImage.setImageResource(0);
            barcodeTextView.setText(null);
        } else {
            // Surrounding spaces are dropped, so " 123 " becomes "123".
            String rewardCode = reward.barcodeNumber.trim();

            // BARCODE
            if (!rewardCode.equals("")) {
                barcodeDialogContainer.setVisibility(View.VISIBLE);
                barcodeDialogAlert.setVisibility(View.GONE);

                //for code 128
                ViewTreeObserver vto = barcodeDialog128Image.getViewTreeObserver();
                // Both dialog formats are prepared whatever the chosen format is. Each renderer
                // gets the trimmed code and draws when its image is laid out.
                vto.addOnGlobalLayoutListener(new Code128DialogRenderer(this, rewardCode));

                //for qrcode
                vto = barcodeDialogQrImage.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new QrCodeDialogRenderer(this, rewardCode));
            }
                // Inline, only the chosen format's image is visible. Its renderer gets the whole
                // Reward rather than the trimmed string.
                if(barcodeFormat.equals(BarcodeFormat.CODE_128)){
                    barcode128Image.setVisibility(View.VISIBLE);
                    barcodeQrImage.setVisibility(View.GONE);

                    //render for CODE_128
                    ViewTreeObserver vto = barcode128Image.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new Code128Renderer(this , reward));
                }else if (barcodeFormat.equals(BarcodeFormat.QR_CODE)){
                    barcode128Image.setVisibility(View.GONE);
                    barcodeQrImage.setVisibility(View.VISIBLE);

                    //render for QrCode
                    ViewTreeObserver vto = barcodeQrImage.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new QrCodeRenderer(this, reward));
                }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button behaves like back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
