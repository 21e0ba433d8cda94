/*
 * Shows the full details of one voucher passed in the fragment arguments: image, title,
 * description, status, dates, remark, terms and, for active vouchers, a CODE_128 barcode. onCreate
 * reads the voucher, onViewCreated binds every view field, and onStart fills them, which relies on
 * the views being bound before onStart runs. The barcode needs the image view's measured size, so
 * onStart registers a one-shot layout listener. That listener later calls showBarcode with either
 * the voucher number or the redemption code.
 */
package app.rewards.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.format.BarcodeEncoder;
import app.format.DateUtils;
import app.loyalty2.Voucher;
import com.bumptech.glide.Glide;
import com.obtevia.llaollao.R;
import com.obtevia.widget.AspectRatioImageView;

public class VoucherDetailFragment extends Fragment {

    /**
     * Read from the arguments under the key rd. It stays null when there are no arguments or no
     * such entry.
     */
    public Voucher voucher;

    public TextView headerTitle;
    public TextView headerDescription;
    public AspectRatioImageView campaignImage;
    public TextView campaignTitle;
    public LinearLayout campaignDescriptionContainer;
    public TextView campaignDescription;
    public LinearLayout campaignInfoContainer;
    public LinearLayout statusContainer;
    public TextView activeStatus;
    public TextView redeemedStatus;
    public TextView expiredStatus;
    public LinearLayout validityContainer;
    public LinearLayout voucherExpiryContainer;
    public TextView voucherValidityText;
    public LinearLayout redemptionDateContainer;
    public TextView redemptionDateText;
    public LinearLayout remarkContainer;
    public TextView remarkText;
    public LinearLayout tncContainer;
    public TextView tncText;
    public LinearLayout redemptionCodeContainer;
    public AspectRatioImageView barcodeImage;
    public TextView redemptionCodeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional at this step; onStart handles a missing voucher.
        if (getArguments() != null) {
            voucher = getArguments().getParcelable("rd");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Without a voucher there is nothing to show, so a toast appears and the hosting activity
        // closes. With no activity attached, the method simply returns.
        if (voucher == null) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "An error occurred. Unable to display voucher.", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
            return;
        }

        // This runs on every onStart, so coming back to the fragment reloads the image and fills
        // every view again.
        Glide.with(getContext())
                .load(voucher.getPhotoUrl())
                .n(0)
                .h(0)
                .d()
                .into(campaignImage);

        headerTitle.setText(getString(R.string.reward_list_header_title));
        headerDescription.setText(getString(R.string.reward_info_header_description));

        if (voucher.getCampaign() != null) {
            campaignTitle.setText(voucher.getCampaign());
        } else {
            campaignTitle.setText(voucher.getGroupName());
        }

        // An empty or null description hides its whole container, not just the text.
        campaignDescriptionContainer.setVisibility((TextUtils.isEmpty(voucher.getDescription()) ? View.GONE : View.VISIBLE));
        campaignDescription.setText(voucher.getDescription());

        // A null status hides the status and info containers. A status other than ACTIVE, REDEEMED
        // or EXPIRED keeps the status container visible with all three labels hidden.
        statusContainer.setVisibility((voucher.getStatus() == null) ? View.GONE : View.VISIBLE);
        activeStatus.setVisibility((voucher.getStatus() == Voucher.VoucherStatus.ACTIVE) ? View.VISIBLE : View.GONE);
        redeemedStatus.setVisibility((voucher.getStatus() == Voucher.VoucherStatus.REDEEMED) ? View.VISIBLE : View.GONE);
        expiredStatus.setVisibility((voucher.getStatus() == Voucher.VoucherStatus.EXPIRED) ? View.VISIBLE : View.GONE);

        campaignInfoContainer.setVisibility((voucher.getStatus() == null) ? View.GONE : View.VISIBLE);
        // The validity block is hidden only when both dates are missing. The branches below choose
        // which of its two rows appears.
        validityContainer.setVisibility((voucher.getValidUntilDate() == null) && (voucher.getRedeemedAtDate() == null) ? View.GONE : View.VISIBLE);

        // A redeemed voucher shows its redemption date instead of its expiry date; every other
        // status shows the expiry date.
        if (voucher.getStatus() == Voucher.VoucherStatus.REDEEMED) {
            voucherExpiryContainer.setVisibility(View.GONE);
            redemptionDateContainer.setVisibility((voucher.getRedeemedAtDate() == null) ? View.GONE : View.VISIBLE);
            if (voucher.getRedeemedAtDate() != null) {
                redemptionDateText.setText(DateUtils.formatSimpleDate(voucher.getRedeemedAtDate()));
            }
        } else {
            redemptionDateContainer.setVisibility(View.GONE);
            voucherExpiryContainer.setVisibility((voucher.getValidUntilDate() == null) ? View.GONE : View.VISIBLE);
            if (voucher.getValidUntilDate() != null) {
                voucherValidityText.setText(DateUtils.formatSimpleDate(voucher.getValidUntilDate()));
            }
        }

        remarkContainer.setVisibility((TextUtils.isEmpty(voucher.getRemark())) ? View.GONE : View.VISIBLE);
        remarkText.setText(voucher.getRemark());

        tncContainer.setVisibility((TextUtils.isEmpty(voucher.getTnc())) ? View.GONE : View.VISIBLE);
        // Replaces each literal backslash followed by n with a real newline, so terms sent with
        // escaped line breaks show on separate lines.
        tncText.setText(voucher.getTnc() == null ? null : voucher.getTnc().replace("\\n", "\n"));


        // Only active vouchers show a code; for every other status the code container is hidden.
        if (voucher.getStatus() == Voucher.VoucherStatus.ACTIVE) {
            // A voucher number, when present, is used instead of the redemption code, both for the
            // text and for the barcode.
            if (voucher.getVoucherNumber() == null) {
                redemptionCodeContainer.setVisibility(TextUtils.isEmpty(voucher.getRedemptionCode()) ? View.GONE : View.VISIBLE);
                redemptionCodeText.setText(voucher.getRedemptionCode());
                // The image view may have no size yet, so the listener draws the barcode after the
                // next layout pass and then removes itself.
                barcodeImage.getViewTreeObserver().addOnGlobalLayoutListener(new PrimaryBarcodeListener(this, voucher));
            } else {
                redemptionCodeContainer.setVisibility(TextUtils.isEmpty(voucher.getVoucherNumber()) ? View.GONE : View.VISIBLE);
                redemptionCodeText.setText(voucher.getVoucherNumber());
                barcodeImage.getViewTreeObserver().addOnGlobalLayoutListener(new SecondaryBarcodeListener(this, voucher));

            }

        } else {
            redemptionCodeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Encodes the given code as a CODE_128 bitmap sized to barcodeImage's current width and
     * height. That is why both layout listeners call it after layout rather than onStart calling
     * it directly.
     */
    public final void showBarcode(String voucherNumber) {
        // Null or empty input hides the whole code section.
        if (TextUtils.isEmpty(voucherNumber)) {
            redemptionCodeContainer.setVisibility(View.GONE);
            return;
        }

        // Spaces are removed before encoding; for example, 1234 5678 becomes 12345678. The text
        // under the barcode is then replaced with this stripped form.
        voucherNumber = voucherNumber.replace(" ", "").trim();

        Bitmap barcodeBitmap = null;
        try {
            barcodeBitmap = BarcodeEncoder.encode(
                    voucherNumber, com.google.zxing.BarcodeFormat.CODE_128, barcodeImage.getWidth(), barcodeImage.getHeight());
        } catch (com.google.zxing.WriterException e) {
            // An encoding failure is only logged here; the null bitmap is handled below.
            e.printStackTrace();
        }

        if (barcodeBitmap != null) {
            barcodeImage.setImageBitmap(barcodeBitmap);
            redemptionCodeText.setText(voucherNumber);

        } else {
            // On failure only the image is hidden. The code stays visible as text, with a note
            // added after a blank line.
            barcodeImage.setVisibility(View.GONE);
            redemptionCodeText.setText(String.format("%s\n\n(An error occurred while generating barcode)", voucherNumber));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds every view field; onStart and showBarcode assume these are set.
        headerTitle = (TextView) view.findViewById(R.id.vHeaderTitle);
        headerDescription = (TextView) view.findViewById(R.id.vHeaderDescription);

        campaignImage = (AspectRatioImageView) view.findViewById(R.id.vCampaignImage);
        campaignTitle = (TextView) view.findViewById(R.id.vCampaignTitle);
        campaignDescriptionContainer = (LinearLayout) view.findViewById(R.id.vCampaignDescriptionContainer);
        campaignDescription = (TextView) view.findViewById(R.id.vCampaignDescription);

        campaignInfoContainer = (LinearLayout) view.findViewById(R.id.vCampaignInfoContainer);
        statusContainer = (LinearLayout) view.findViewById(R.id.vStatusContainer);
        activeStatus = (TextView) view.findViewById(R.id.vStatusActive);
        redeemedStatus = (TextView) view.findViewById(R.id.vStatusRedeemed);
        expiredStatus = (TextView) view.findViewById(R.id.vStatusExpired);

        validityContainer = (LinearLayout) view.findViewById(R.id.vValidityContainer);
        voucherExpiryContainer = (LinearLayout) view.findViewById(R.id.vVoucherExpiryContainer);
        voucherValidityText = (TextView) view.findViewById(R.id.vVoucherDateValidity);
        redemptionDateContainer = (LinearLayout) view.findViewById(R.id.vRedemptionDateContainer);
        redemptionDateText = (TextView) view.findViewById(R.id.vVoucherRedemptionDate);
        remarkContainer = (LinearLayout) view.findViewById(R.id.vVoucherRemarkContainer);
        remarkText = (TextView) view.findViewById(R.id.vVoucherRemark);
        tncContainer = (LinearLayout) view.findViewById(R.id.vTncContainer);
        tncText = (TextView) view.findViewById(R.id.vVoucherTnc);
        redemptionCodeContainer = (LinearLayout) view.findViewById(R.id.vRedemptionCodeContainer);
        barcodeImage = (AspectRatioImageView) view.findViewById(R.id.vRedemptionBarcode);
        redemptionCodeText = (TextView) view.findViewById(R.id.vRedemptionCode);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout whose view ids onViewCreated looks up.
        return inflater.inflate(R.layout.loyalty_fragment_reward_voucher, container, false);
    }

}
