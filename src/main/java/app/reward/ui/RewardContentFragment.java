/*
 * Shows one reward's image, title, description, status, validity, terms and barcode, and hides
 * each section whose data is missing. onCreate reads the reward and a barcode format from the
 * arguments and accepts only QR_CODE or CODE_128. onViewCreated binds the views, and onStart fills
 * them each time the fragment starts. The barcode is not drawn in onStart: a layout listener for
 * the chosen format is registered on its image view. After layout, that listener encodes at the
 * view's size, sets the shared barcodeText and reveals barcodeContainer.
 */
package app.reward.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;

import app.format.DateUtils;
import base.BaseFragment;
import com.bumptech.glide.Glide;
import com.obtevia.design.widget.alert.AlertView;
import com.obtevia.llaollao.R;
import config.RemoteConfig;
import rewards.Reward;

public class RewardContentFragment extends BaseFragment {

    public static final int DEFAULT_ARG = 0;

    public AlertView alertView;
    public ContentLoadingProgressBar loadingIndicator;
    public ScrollView contentView;

    public ImageView rewardImage;
    public TextView rewardTitle;
    public TextView rewardDescription;

    public View statusValidityDivider;
    public LinearLayout statusContainer;
    public TextView statusText;
    public LinearLayout validityContainer;
    public TextView validityText;

    public View termsDivider;
    public LinearLayout termsContainer;
    public TextView termsText;

    /**
     * These four views are shared with the barcode layout listeners, which set the bitmap and text
     * and make the container visible.
     */
    public LinearLayout barcodeContainer;
    public ImageView code128View;
    public ImageView qrView;
    public TextView barcodeText;

    /**
     * May stay null, because onCreate does not require the reward argument; onStart checks for
     * null before filling each section.
     */
    public Reward reward = null;
    /**
     * After onCreate this is always QR_CODE or CODE_128, because any other value throws there.
     */
    public com.google.zxing.BarcodeFormat barcodeFormat = null;

    public RewardContentFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            throw new IllegalArgumentException("Expected valid Reward object and Barcode Type");
        } else {
            // Only the format is enforced below; a missing reward leads to a mostly empty screen
            // rather than an exception.
            reward = (Reward) getArguments().getSerializable("__rwd");
            barcodeFormat = (com.google.zxing.BarcodeFormat) getArguments().getSerializable("__brc_fmt");
            if (barcodeFormat == null) {
                throw new IllegalArgumentException("Expected valid Reward object and nonnull Barcode Type");
            }
            if (!barcodeFormat.equals(com.google.zxing.BarcodeFormat.QR_CODE) && !barcodeFormat.equals(com.google.zxing.BarcodeFormat.CODE_128)) {
                throw new IllegalArgumentException("Barcode Format only accept QR_CODE and CODE_128");
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        alertView = view.findViewById(R.id.vAlertView);
        loadingIndicator = view.findViewById(R.id.vLoadingIcon);
        contentView = view.findViewById(R.id.vContentView);
        rewardImage = view.findViewById(R.id.vRewardImage);
        rewardTitle = view.findViewById(R.id.vRewardTitle);
        rewardDescription = view.findViewById(R.id.vRewardDescription);
        LinearLayout statusAndExpiryContainer = view.findViewById(R.id.vRewardStatusAndExpiryContainer);
        statusValidityDivider = view.findViewById(R.id.vRewardStatusValidityDivider);
        statusContainer = view.findViewById(R.id.vRewardStatusContainer);
        statusText = view.findViewById(R.id.vRewardStatus);
        validityContainer = view.findViewById(R.id.vRewardValidityContainer);
        validityText = view.findViewById(R.id.vRewardValidity);
        termsDivider = view.findViewById(R.id.vRewardTermsDivider);
        termsContainer = view.findViewById(R.id.vRewardTermsContainer);
        termsText = view.findViewById(R.id.vRewardTerms);
        barcodeContainer = view.findViewById(R.id.vRewardBarcodeContainer);
        code128View = view.findViewById(R.id.vRewardBarcode128);
        qrView = view.findViewById(R.id.vRewardBarcodeQR);
        barcodeText = view.findViewById(R.id.vRewardBarcodeText);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loyalty_reward_fragment_reward_content, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Read once into a local so every section below checks the same value.
        Reward reward = this.reward;

        loadingIndicator.a();
        alertView.hide();
        contentView.setVisibility(View.VISIBLE);

        // A URL that is blank after trimming counts as missing. In that case the remote default
        // drawable is used when set; otherwise the image is cleared and removed from layout.
        if (reward != null && reward.imageUrl != null && !reward.imageUrl.trim().isEmpty())  {
            Glide.with(requireActivity())
                    .load(reward.imageUrl)
                    .d()
                    .o(RemoteConfig.get(":loyalty:reward:rewardThumbnailPlaceholder-drawable", null))
                    .into(rewardImage);
            rewardImage.setVisibility(View.VISIBLE);
        } else {
            final Drawable defaultImage = RemoteConfig.get(":loyalty:reward:rewardThumbnailDefault-drawable", null);
            if (defaultImage != null) {
                rewardImage.setImageDrawable(defaultImage);
            } else {
                rewardImage.setImageBitmap(null);
                rewardImage.setVisibility(View.GONE);
            }
        }

        if (reward != null && reward.title != null && !reward.title.trim().isEmpty()) {
            rewardTitle.setText(reward.title);
            rewardTitle.setVisibility(View.VISIBLE);
        } else {
            rewardTitle.setText(null);
            rewardTitle.setVisibility(View.GONE);
        }

        if (reward != null && reward.description != null && !reward.description.trim().isEmpty()) {
            // Both the two-character sequence backslash-n and real newline characters become line
            // breaks. For example, Line1\nLine2 with a literal backslash becomes Line1<br/>Line2
            // inside the justified paragraph.
            rewardDescription.setText(n0.b_2.a("<p style= \"text-align: justify;\">" + reward.description.replace("\\n", "<br/>").replace("\n", "<br/>") + "</p>", 0));
            rewardDescription.setVisibility(View.VISIBLE);
        } else {
            rewardDescription.setText(null);
            rewardDescription.setVisibility(View.GONE);
        }

        // A null reward hides the status row. A status other than the four named ones still shows
        // the row, but with empty text.
        if (reward == null) {
            statusText.setText(null);
            statusContainer.setVisibility(View.GONE);
        } else if (reward.status == Reward.Status.ACTIVE) {
            statusText.setText(getString(R.string.loyalty_reward_status_active));
            statusContainer.setVisibility(View.VISIBLE);
        } else if (reward.status == Reward.Status.REDEEMED) {
            statusText.setText(getString(R.string.loyalty_reward_status_redeemed));
            statusContainer.setVisibility(View.VISIBLE);
        } else if (reward.status == Reward.Status.EXPIRED) {
            statusText.setText(getString(R.string.loyalty_reward_status_expired));
            statusContainer.setVisibility(View.VISIBLE);
        } else if (reward.status == Reward.Status.VOIDED) {
            statusText.setText(getString(R.string.loyalty_reward_status_voided));
            statusContainer.setVisibility(View.VISIBLE);
        } else {
            statusText.setText(null);
            statusContainer.setVisibility(View.VISIBLE);
        }

        if (reward != null && reward.validUntil != null) {
            validityText.setText(DateUtils.formatSimpleDate(reward.validUntil));
            validityContainer.setVisibility(View.VISIBLE);
        } else {
            validityText.setText(null);
            validityContainer.setVisibility(View.GONE);
        }

        // This reads the visibility set just above, so it must stay after both the status and
        // validity blocks.
        if (statusContainer.getVisibility() == View.VISIBLE || validityContainer.getVisibility() == View.VISIBLE) {
            statusValidityDivider.setVisibility(View.VISIBLE);
        } else {
            statusValidityDivider.setVisibility(View.GONE);
        }

        if (reward != null && reward.terms != null && !reward.terms.trim().isEmpty()) {
            termsText.setText(n0.b_2.a("<p style= \"text-align: justify;\">" + reward.terms.replace("\\n", "<br/>").replace("\n", "<br/>") + "</p>", 1));
            termsContainer.setVisibility(View.VISIBLE);
        } else {
            termsText.setText(null);
            termsContainer.setVisibility(View.GONE);
        }

        // Likewise this depends on the terms block above having run first.
        if (termsContainer.getVisibility() == View.VISIBLE) {
            termsDivider.setVisibility(View.VISIBLE);
        } else {
            termsDivider.setVisibility(View.GONE);
        }

        // A missing or blank value hides the section and clears both images and the text, so a
        // barcode from an earlier start does not linger.
        if (reward == null || reward.barcodeValue == null || reward.barcodeValue.trim().isEmpty()) {
            barcodeContainer.setVisibility(View.GONE);
            code128View.setImageResource(0);
            qrView.setImageResource(0);
            barcodeText.setText(null);
        } else {
            // Only the view for the chosen format is shown. Its listener is registered here and
            // draws after the next layout, because the view may not be measured yet during
            // onStart.
            if (barcodeFormat.equals(com.google.zxing.BarcodeFormat.CODE_128)) {
                code128View.setVisibility(View.VISIBLE);
                qrView.setVisibility(View.GONE);
                code128View.getViewTreeObserver().addOnGlobalLayoutListener(new Code128BarcodeLayoutListener(this, reward));
            } else if (barcodeFormat.equals(com.google.zxing.BarcodeFormat.QR_CODE)) {
                code128View.setVisibility(View.GONE);
                qrView.setVisibility(View.VISIBLE);
                qrView.getViewTreeObserver().addOnGlobalLayoutListener(new QrBarcodeLayoutListener(this, reward));
            }
        }

    }

}
