/*
 * Shows one voucher passed in the launching intent's extras. onCreate reads the Voucher parcel,
 * binds its photo, title, description, status, dates, remark and terms to views, and hides each
 * section whose value is empty. The redemption code is drawn as a barcode only after the barcode
 * view is laid out, because drawBarcode sizes the bitmap from that view's width and height.
 * drawBarcode is static and reaches the activity's fields through its argument. Requests tagged
 * with TAG are cancelled in onStop.
 */
package com.obtevia.llaollao.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.WriterException;
import com.google.zxing.BarcodeFormat;

import com.obtevia.llaollao.R;
import com.obtevia.widget.AspectRatioImageView;

import crash.Logger2;

import logging.NativeLibLoader;

import app.network.ApiRequestQueue;

import app.loyalty2.Voucher;

import app.format.BarcodeEncoder;
import app.format.DateUtils;

public class VoucherRewardDetailActivity extends AppCompatActivity {

    /**
     * Used both as a prefix in log and error messages and as the request tag that onStop cancels.
     */
    public static final String TAG = NativeLibLoader.tagFor("VoucherRewardDetailActivity");

    /**
     * Set in onCreate from the "EXTRAS_REWARD" extra and read again later by the layout listeners
     * when they draw the barcode.
     */
    public Voucher reward;

    public AspectRatioImageView voucherImage;
    public TextView voucherTitle;
    public View voucherDescriptionContainer;
    public TextView voucherDescription;
    public View voucherInfoContainer;
    public View voucherStatusContainer;
    public TextView voucherStatusActive;
    public TextView voucherStatusRedeemed;
    public TextView voucherStatusExpired;

    // Voucher expiry
    public View voucherExpiryContainer;
    public TextView voucherExpiry;

    // Voucher redeemedOn
    public View voucherRedeemedOnContainer;
    public TextView voucherRedeemedOn;

    // Voucher remark
    public View voucherRemarkContainer;
    public TextView voucherRemark;

    // Voucher TNC
    public View voucherTncContainer;
    public TextView voucherTnc;

    /**
     * Redemption section: drawBarcode may hide the whole container, or only the barcode image,
     * depending on the code and on the encoding result.
     */
    public View voucherRedemptionCodeContainer;
    public TextView voucherRedemptionCode;
    public ImageView voucherRedemptionBarcode;

    /**
     * The header texts come from fixed string resources and do not depend on the voucher.
     */
    public TextView headerTitle;
    public TextView headerDescription;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_reward_detail);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must be set as the action bar before getSupportActionBar is queried below.
        setSupportActionBar(toolbar);

        // The action bar may be absent, so it is configured only when getSupportActionBar()
        // returns one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().u("");

            getSupportActionBar().n(true);
        }

        headerTitle = findViewById(R.id.headerTitle);
        headerDescription = findViewById(R.id.headerDescription);

        headerTitle.setText(getString(R.string.reward_list_header_title));
        headerDescription.setText(getString(R.string.reward_info_header_description));

        Bundle bundle = this.getIntent().getExtras();
        // Without extras there is no voucher to show, so the missing data is recorded as a
        // NullPointerException and the activity closes before any view is bound.
        if (bundle == null) {
            Logger2.getInstance().recordException(
                    new NullPointerException(
                            TAG
                                    + "getIntent().getExtras() returns null value. Does not have sufficient information to display reward detail."));
            finish();
            return;
        } else {
            reward = new Voucher();
            // Callers must put a Voucher under "EXTRAS_REWARD", because every binding below
            // dereferences reward.
            reward = bundle.getParcelable("EXTRAS_REWARD");
        }

        // Images
        voucherImage = (AspectRatioImageView) findViewById(R.id.voucherImage);
        voucherTitle = (TextView) findViewById(R.id.voucherTitle);
        voucherDescriptionContainer = findViewById(R.id.voucherDescriptionContainer);
        voucherDescription = (TextView) findViewById(R.id.voucherDescription);
        voucherInfoContainer = findViewById(R.id.voucherInfoContainer);
        voucherStatusContainer = findViewById(R.id.voucherStatusContainer);
        voucherStatusActive = (TextView) findViewById(R.id.voucherStatusActive);
        voucherStatusRedeemed = (TextView) findViewById(R.id.voucherStatusRedeemed);
        voucherStatusExpired = (TextView) findViewById(R.id.voucherStatusExpired);
        findViewById(R.id.voucherExpiryAndRedeemedContainer);
        voucherExpiryContainer = findViewById(R.id.voucherExpiryContainer);
        voucherExpiry = (TextView) findViewById(R.id.voucherExpiry);

        voucherRedeemedOnContainer = findViewById(R.id.voucherRedeemedOnContainer);
        voucherRedeemedOn = (TextView) findViewById(R.id.voucherRedeemedOn);

        voucherRemarkContainer = findViewById(R.id.voucherRemarkContainer);
        voucherRemark = (TextView) findViewById(R.id.voucherRemark);
        voucherTncContainer = findViewById(R.id.voucherTncContainer);
        voucherTnc = (TextView) findViewById(R.id.voucherTnc);

        voucherRedemptionCodeContainer = findViewById(R.id.voucherRedemptionCodeContainer);
        voucherRedemptionCode = (TextView) findViewById(R.id.voucherRedemptionCode);
        voucherRedemptionBarcode = (ImageView) findViewById(R.id.voucherRedemptionBarcode);

        voucherImage.setAspectRatio(0.66729325F);
        voucherImage.setAspectRatioEnabled(true);

        // Passes the voucher's photo URL and the placeholder drawable through Glide's request
        // chain, ending at voucherImage.
        com.bumptech.glide.b_2.c(this)
                .c(this)
                .n(reward.getPhotoUrl())
                .n(R.drawable.img_voucher_place_holder)
                .h(R.drawable.img_voucher_place_holder)
                .E(voucherImage);
        // The campaign name takes priority, and the group name is used only when the campaign is
        // null, so an empty campaign still shows as an empty title.
        if (reward.getCampaign() != null) {
            voucherTitle.setText(reward.getCampaign());
        } else {
            voucherTitle.setText(reward.getGroupName());
        }


        // TextUtils.isEmpty treats null and "" alike, so either one hides the whole description
        // block.
        voucherDescriptionContainer
                .setVisibility(TextUtils.isEmpty(reward.getDescription()) ? View.GONE : View.VISIBLE);
        voucherDescription.setText(reward.getDescription());

        // Only the label that matches the status is shown. A null status hides the container, and
        // a status other than these three leaves a visible container with all three labels hidden.
        voucherStatusContainer
                .setVisibility(reward.getStatus() == null ? View.GONE : View.VISIBLE);
        voucherStatusActive.setVisibility(
                reward.getStatus() == Voucher.VoucherStatus.ACTIVE ? View.VISIBLE : View.GONE);
        voucherStatusRedeemed.setVisibility(
                reward.getStatus() == Voucher.VoucherStatus.REDEEMED ? View.VISIBLE : View.GONE);
        voucherStatusExpired.setVisibility(
                reward.getStatus() == Voucher.VoucherStatus.EXPIRED ? View.VISIBLE : View.GONE);

        // The info block containing the dates follows the same null-status rule as the status
        // block.
        voucherInfoContainer
                .setVisibility(reward.getStatus() == null ? View.GONE : View.VISIBLE);
        // A redeemed voucher shows its redemption date instead of its expiry, and any other status
        // shows the expiry instead.
        if (reward.getStatus() == Voucher.VoucherStatus.REDEEMED) {
            voucherExpiryContainer.setVisibility(View.GONE);
            if (reward.getRedeemedAtDate() != null) {
                // The container is hidden when formatSimpleDate returns an empty string, even
                // though the text is still set.
                voucherRedeemedOnContainer.setVisibility(
                        TextUtils.isEmpty(DateUtils.formatSimpleDate(reward.getRedeemedAtDate()))
                                ? View.GONE : View.VISIBLE);
                voucherRedeemedOn.setText(DateUtils.formatSimpleDate(reward.getRedeemedAtDate()));
            } else {
                // INVISIBLE, unlike GONE, keeps the row's space in the layout.
                voucherRedeemedOnContainer.setVisibility(View.INVISIBLE);
            }
        } else {
            voucherRedeemedOnContainer.setVisibility(View.GONE);
            // With no valid-until date, the expiry container keeps the visibility it has in the
            // layout.
            if (reward.getValidUntilDate() != null) {
                voucherExpiryContainer.setVisibility(TextUtils
                        .isEmpty(DateUtils.formatSimpleDate(reward.getValidUntilDate()))
                        ? View.GONE : View.VISIBLE);
                voucherExpiry.setText(DateUtils.formatSimpleDate(reward.getValidUntilDate()));
            }
        }

        voucherRemarkContainer
                .setVisibility(TextUtils.isEmpty(reward.getRemark()) ? View.GONE : View.VISIBLE);
        // The text is set only when it is non-null, and the visibility line above already hides
        // the row when it is null or empty.
        if (reward.getRemark() != null) {
            voucherRemark.setText(reward.getRemark());
        }
        voucherTncContainer
                .setVisibility(TextUtils.isEmpty(reward.getTnc()) ? View.GONE : View.VISIBLE);
        if (reward.getTnc() != null) {
            // The terms may contain a literal backslash followed by n. Each such pair becomes a
            // real line break, so the text Line1, backslash, n, Line2 shows as two lines.
            voucherTnc.setText(reward.getTnc().replace("\\n", "\n"));
        }

        // The voucher number takes priority, and the redemption code is used only when the voucher
        // number is null. An empty but non-null voucher number therefore still wins and hides the
        // section.
        if (reward.getVoucherNumber() == null) {
            voucherRedemptionCodeContainer.setVisibility(
                    TextUtils.isEmpty(reward.getRedemptionCode()) ? View.GONE : View.VISIBLE);
            voucherRedemptionCode.setText(reward.getRedemptionCode());
            // Before layout the view's width and height are zero, so drawing waits for the first
            // global layout. The listener removes itself so the barcode is drawn only once.
            voucherRedemptionBarcode.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            voucherRedemptionBarcode.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                            drawBarcode(VoucherRewardDetailActivity.this, reward.getRedemptionCode());
                        }
                    });
        } else {
            // Same deferred drawing as the branch above, but it encodes the voucher number.
            voucherRedemptionCodeContainer.setVisibility(
                    TextUtils.isEmpty(reward.getVoucherNumber()) ? View.GONE : View.VISIBLE);
            voucherRedemptionCode.setText(reward.getVoucherNumber());
            voucherRedemptionBarcode.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            voucherRedemptionBarcode.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                            drawBarcode(VoucherRewardDetailActivity.this, reward.getVoucherNumber());
                        }
                    });
        }
    }

    /**
     * Renders barcodeString as a CODE_128 bitmap at the barcode view's current size, so it must
     * run after that view is laid out. An empty string hides the whole redemption section. On
     * success the image is shown and the code text becomes the space-free string. If encoding
     * throws, the failure is logged and recorded, the image is hidden and the text gains an error
     * note.
     */
    public static void drawBarcode(VoucherRewardDetailActivity t, String barcodeString) {
        NativeLibLoader.debug(TAG, "_drawBarcode() called with: barcodeString = [" + barcodeString + "]");
        if (TextUtils.isEmpty(barcodeString)) {
            t.voucherRedemptionCodeContainer.setVisibility(View.GONE);
        } else {
            Bitmap qrCodeBitmap = null;
            // All spaces are removed before encoding, so "12 34 56" becomes "123456", and trim
            // then strips other leading or trailing whitespace such as tabs.
            String code39BarCodeString = barcodeString.replace(" ", "")
                    .trim(); // remove spaces
            try {
                qrCodeBitmap = BarcodeEncoder.encode(
                        code39BarCodeString,
                        BarcodeFormat.CODE_128,
                        t.voucherRedemptionBarcode.getWidth(),
                        t.voucherRedemptionBarcode.getHeight()
                );
            } catch (WriterException e) {

                Logger2.getInstance().log(
                        "Failed to generate barcodeBitmap with given barcode string '"
                                + code39BarCodeString
                                + "'");
                Logger2.getInstance().recordException(e);
            }
            // qrCodeBitmap is still null when encode threw, and a null value selects the fallback
            // branch.
            if (qrCodeBitmap != null){
                t.voucherRedemptionBarcode.setImageBitmap(qrCodeBitmap);
                t.voucherRedemptionCode.setText(code39BarCodeString);
            } else {
                t.voucherRedemptionBarcode.setVisibility(View.GONE);
                t.voucherRedemptionCode
                        .setText(String.format("%s\n\n(An error occurred while generating barcode)",
                                code39BarCodeString));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow is handled as a back press, and other items go to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels requests tagged with TAG when the activity stops.
        ApiRequestQueue.getSharedInstance().cancelAll(TAG);
    }
}
