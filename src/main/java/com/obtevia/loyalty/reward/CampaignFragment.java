/*
 * Shows one campaign and lets the user buy it or leave. onCreate takes the Catalogue from the
 * "ctle" argument. onAttach keeps the context and, if the host implements
 * CampaignFragmentListener, keeps it as the listener. onViewCreated binds every view, fills it
 * from the campaign and hides sections that have no data. The purchase button opens a yes/no
 * confirmation; its yes handler, VoucherPurchaseListener, reads this fragment's public campaign,
 * context and listener fields, so those fields are shared state. onStop cancels queued requests
 * tagged with this fragment.
 */
package com.obtevia.loyalty.reward;

import app.network.ApiRequestQueue;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.obtevia.llaollao.R;
import com.obtevia.widget.AspectRatioImageView;

import app.format.DateUtils;
import app.format.DialogUtils;
import app.format.NumberFormatUtils;
import app.loyalty2.Catalogue;

/**
 * This fragment show the campaign details as well as providing buy/cancel button to the user.
 * It requires an argument with key "ctle"
 * and its value is the Campaign.
 * This fragment notifies its purchase result to the implementor using {@link #listener}.
 */
public class CampaignFragment extends Fragment {
  /**
   * View references, all assigned in onViewCreated; they are null before that call.
   */
  public AspectRatioImageView campaignImage;
  public TextView pointsRequired;
  public TextView campaignTitle;
  public LinearLayout descriptionContainer;
  public TextView description;
  public LinearLayout validityContainer;
  public LinearLayout activeDateContainer;
  public TextView activeDate;
  public LinearLayout expiryContainer;
  public TextView expiry;
  public LinearLayout termsContainer;
  public TextView terms;
  public LinearLayout maxRedemptionContainer;
  public TextView maxRedemption;
  public TextView headerTitle;
  public TextView headerDescription;
  public Button purchaseButton;
  public Button cancelButton;
  /**
   * campaign passed in via fragment argument.
   */
  public Catalogue campaign;
  /**
   * implementor of #{@link CampaignFragmentListener}
   */
  public CampaignFragmentListener listener;
  /**
   * initialized at #{@link #onAttach} to the context of the parent.
   */
  public Context context;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.loyalty_fragment_reward_campaign, container, false);
  }

  /**
   * This method relies on onCreate having set campaign and onAttach having set context, because
   * both are read below without checks.
   */
  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.headerTitle = (TextView)view.findViewById(R.id.vHeaderTitle);
    this.headerDescription = (TextView)view.findViewById(R.id.vHeaderDescription);
    this.campaignImage = view.findViewById(R.id.vCampaignImage);
    this.pointsRequired = view.findViewById(R.id.vCampaignPointsRequired);
    this.campaignTitle = view.findViewById(R.id.vCampaignTitle);
    this.descriptionContainer = view.findViewById(R.id.vCampaignDescriptionContainer);
    this.description = view.findViewById(R.id.vCampaignDescription);
    this.validityContainer = view.findViewById(R.id.vCampaignValidityContainer);
    this.activeDateContainer = view.findViewById(R.id.vCampaignActiveDateContainer);
    this.activeDate = view.findViewById(R.id.vCampaignActiveDate);
    this.expiryContainer = view.findViewById(R.id.vCampaignExpiryContainer);
    this.expiry = view.findViewById(R.id.vCampaignExpiry);
    this.termsContainer = view.findViewById(R.id.vCampaignTermsContainer);
    this.terms = view.findViewById(R.id.vCampaignTerms);
    this.maxRedemptionContainer = view.findViewById(R.id.vCampaignMaxRedemptionContainer);
    this.maxRedemption = view.findViewById(R.id.vCampaignMaxRedemption);
    this.purchaseButton = view.findViewById(R.id.vPurchaseVoucher);
    this.cancelButton = view.findViewById(R.id.vCancelVoucher);

    // The yes choice is wired to a VoucherPurchaseListener that holds this fragment, so the
    // purchase can read campaign and context when the user confirms; no handler is passed for the
    // no choice.
    purchaseButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DialogUtils.buildAlert(context, null,
            getString(R.string.voucher_purchase_confirmation),
            getString(R.string.general_yes),
            new VoucherPurchaseListener(CampaignFragment.this),
            getString(R.string.general_no)).j();
      }
    });

    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Cancel finishes the whole host activity rather than just this fragment, and it sets no
        // RESULT_OK, so the caller sees no purchase.
        getActivity().finish();
      }
    });

    // The "ctle" argument must have been present, because every binding step below dereferences
    // campaign.
    final Catalogue campaign = CampaignFragment.this.campaign;
    Glide.f(context)
        .n(campaign.getPhotoUrl())
        .n(0)
        .h(0)
        .d()
        .E(campaignImage);

    this.headerTitle.setText(getString(R.string.voucher_information_title));
    this.headerDescription.setText(getString(R.string.voucher_item_header_description));
    this.campaignTitle.setText(campaign.getRulesTitle());
    // The cost is formatted and then given a " pts" suffix; for example, if formatNumber returns
    // "1500", the label reads "1500 pts".
    this.pointsRequired.setText(String.format("%s pts", NumberFormatUtils.formatNumber(campaign.getCost())));

    // The description text is set even when it is hidden, because visibility is controlled by the
    // container rather than the text view.
    boolean hasDescription = !TextUtils.isEmpty(campaign.getRulesDescription());
    descriptionContainer.setVisibility(hasDescription ? View.VISIBLE : View.GONE);
    description.setText(campaign.getRulesDescription());

    // The validity block shows if either date exists, and each date row is then shown or hidden on
    // its own. For example, a campaign with only an expiry date shows the block with just the
    // expiry row.
    boolean hasValidity = campaign.getActiveDate() != null || campaign.getExpiredDate() != null;
    validityContainer.setVisibility(hasValidity ? View.VISIBLE : View.GONE);

    boolean hasActiveDate = campaign.getActiveDate() != null;
    activeDateContainer.setVisibility(hasActiveDate ? View.VISIBLE : View.GONE);
    if (campaign.getActiveDate() != null)
      this.activeDate.setText(DateUtils.formatSimpleDate(campaign.getActiveDate()));

    boolean hasExpiry = campaign.getExpiredDate() != null;
    expiryContainer.setVisibility(hasExpiry ? View.VISIBLE : View.GONE);
    if (campaign.getExpiredDate() != null)
      this.expiry.setText(DateUtils.formatSimpleDate(campaign.getExpiredDate()));

    boolean hasTnC = !TextUtils.isEmpty(campaign.getTnc());
    termsContainer.setVisibility(hasTnC ? View.VISIBLE : View.GONE);
    // The terms may contain literal backslash-n pairs, which are turned into real line breaks. For
    // example, stored text "a\nb" (a backslash followed by n) is shown on two lines.
    if (hasTnC)
      this.terms.setText(campaign.getTnc().replace("\\n", "\n"));

    // The maximum redemption is held as text, so a null or empty string hides its row.
    boolean hasMaxRedemption = !TextUtils.isEmpty(campaign.getMaxRedemptionPerClient());
    maxRedemptionContainer.setVisibility(hasMaxRedemption ? View.VISIBLE : View.GONE);
    maxRedemption.setText(campaign.getMaxRedemptionPerClient());
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // campaign is read here, before onCreateView and onViewCreated run, so the binding code can
    // use it. If there are no arguments, it stays null.
    if (getArguments() != null) {
      campaign = getArguments().getParcelable("ctle");
    }
  }

  @Override
  public final void onStop() {
    super.onStop();
    getContext();
    // Cancels queued requests tagged with this fragment once the fragment stops.
    ApiRequestQueue.getInstance().cancelAll(this);
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // context is stored only while an activity is attached. The image loading, the dialogs and
    // VoucherPurchaseListener read this field instead of calling getContext().
    if (getActivity() != null) this.context = context;
    // A host that does not implement the callback gets no purchase notification;
    // CampaignConfirmListener checks for null before calling it.
    if (context instanceof CampaignFragmentListener) {
      this.listener = ((CampaignFragmentListener) context);
    }
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    // The listener is cleared so a detached fragment does not call back into its old host; every
    // caller has to check it for null.
    this.listener = null;
  }

  /**
   * callback to be implemented by parent
   * for letting it know the reward purchase result
   */
  public interface CampaignFragmentListener {
    /**
     * Called after a purchase succeeds and the user closes the success dialog.
     */
    void onVoucherPurchased();
  }
}
