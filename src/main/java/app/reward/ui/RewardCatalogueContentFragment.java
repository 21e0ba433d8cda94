/*
 * Shows the detail of one catalogue item and lets the user redeem it. The item either arrives
 * ready-made in the arguments or arrives as an id that the loader presenter fetches in
 * loadCatalogue. In both cases showCatalogue fills the views. Tapping redeem opens a confirmation
 * dialog whose RedeemConfirmListener calls redeemPresenter, and the outcome comes back through the
 * redemption callbacks at the end. onCreate checks the arguments and onAttach builds both
 * presenters. onStart loads only after the views exist, and onDetach disposes both presenters and
 * drops the Refreshable host.
 */
package app.reward.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obtevia.design.widget.alert.AlertView;
import com.obtevia.llaollao.R;

import app.error.SignInRequiredException;
import app.format.DateUtils;
import app.message.presenter.MessageListPresenter;
import app.message.presenter.SingleMessagePresenter;
import base.BaseFragment;
import config.RemoteConfig;
import contract.ErrorRetryView2;
import contract.MessageDetailView;
import feedcallback.Refreshable;
import app.format.NumberFormatUtils;
import loyalty.CatalogueItem;
import core.ServiceLocator;
import session2.UserSession;
import n0.b_2;

/**
 * This class cover generic functionality of reward catalogue's detail screen.
 *
 */
public class RewardCatalogueContentFragment extends BaseFragment implements MessageDetailView, ErrorRetryView2 {

    /**
     * After onCreate, at least one of catalogue and catalogueId is set. catalogue is also the item
     * that RedeemConfirmListener redeems, so redemption does nothing until it is filled.
     */
    public CatalogueItem catalogue = null;
    public String catalogueId = null;

    public LinearLayout validityContainer;
    public View validityDivider;
    public TextView validityView;
    public LinearLayout termsContainer;
    public View termsDivider;
    public TextView termsView;

    public TextView titleView;
    public ImageView catalogueImage;
    public TextView descriptionView;
    public Button redeemButton;
    public ProgressDialog progressDialog;

    public AlertView alertView;
    public ContentLoadingProgressBar loadingIndicator;
    public ScrollView contentView;

    // ACTION LISTENER hook up
    public Refreshable listener;

    /**
     * RedeemConfirmListener reads redeemPresenter directly. loader fetches the item when only an
     * id was given.
     */
    public SingleMessagePresenter redeemPresenter;
    public MessageListPresenter loader;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loyalty_reward_fragment_catalogue_content, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        alertView = view.findViewById(R.id.vAlertView);
        loadingIndicator = view.findViewById(R.id.vLoadingIcon);
        contentView = view.findViewById(R.id.vContentView);
        catalogueImage = view.findViewById(R.id.vCatalogueImage);
        titleView = view.findViewById(R.id.vCatalogueTitle);
        descriptionView = view.findViewById(R.id.vCatalogueDescription);

        validityDivider = view.findViewById(R.id.vCatalogueValidityDivider);
        validityContainer = view.findViewById(R.id.vCatalogueValidityContainer);
        validityView = view.findViewById(R.id.vCatalogueValidity);

        termsDivider = view.findViewById(R.id.vCatalogueTermsDivider);
        termsContainer = view.findViewById(R.id.vCatalogueTermsContainer);
        termsView = view.findViewById(R.id.vCatalogueTerms);

        redeemButton = view.findViewById(R.id.vCatalogueRedemption);
        // The dialog receives the confirmation string, the redeem action bound to a
        // RedeemConfirmListener for this fragment, and the cancel string. Redemption therefore
        // starts only after the user confirms.
        redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
                builder.k(R.string.loyalty_reward_catalogue_redemptionConfirmation);
                builder.n(R.string.loyalty_reward_catalogue_redemptionAction, new RedeemConfirmListener(RewardCatalogueContentFragment.this));
                builder.l(R.string.general_cancel);
                builder.a.m = true;
                builder.j();
            }
        });
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Loading runs on every start, so the screen is rebuilt, or refetched by id, each time it
        // becomes visible again.
        loadCatalogue();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // The host is notified after a successful redemption only if it implements Refreshable.
        // Otherwise listener stays null and the success dialog just closes.
        if (context instanceof Refreshable) {
            this.listener = (Refreshable) context;
        }

        // Both presenters are rebuilt on each attach and disposed in onDetach, so they never
        // outlive one attachment.
        loader = new MessageListPresenter(this, ServiceLocator.getInstance());
        redeemPresenter = new SingleMessagePresenter(ServiceLocator.getInstance(), this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle data = getArguments();
        if (data == null) {
            throw new IllegalArgumentException("Fragment should be instantiated with valid non null catalogue or catalogueId");
        }

        // For example, arguments holding only "__ctgId" with a non-empty id pass this check, while
        // an empty id together with no "__ctg" item throws.
        catalogue = (CatalogueItem) data.getSerializable("__ctg");
        catalogueId = data.getString("__ctgId");
        if (catalogue == null && (catalogueId == null || catalogueId.isEmpty())) {
            throw new IllegalArgumentException("Fragment should be instantiated with valid non null catalogue or catalogueId");
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        if (redeemPresenter != null) {
            redeemPresenter.dispose();
        }

        this.listener = null;

        if (loader != null) {
            loader.dispose();
        }
    }

    @Override
    public final void onRefreshEvent(final UserSession session) {
        loadCatalogue();
    }

    @Override
    public final void showCatalogue(CatalogueItem item) {
        // The fetched item is kept only when the screen was opened by id, which gives
        // RedeemConfirmListener an item to redeem. When opened with an item, loadCatalogue passes
        // that same item, so nothing changes.
        if (catalogueId != null) {
            this.catalogue = item;
        }

        loadingIndicator.a();
        alertView.hide();
        contentView.setVisibility(View.VISIBLE);
        redeemButton.setVisibility(View.VISIBLE);

        // A blank or whitespace-only URL counts as missing. In that case the remote default
        // drawable is used, or the image view is cleared and hidden when no default is configured.
        if (item != null && item.imageUrl != null && !item.imageUrl.trim().isEmpty()) {
            Glide.with(requireActivity()).
                    load(item.imageUrl).
                    d().
                    o(RemoteConfig.getValue(":loyalty:reward:catalogueThumbnailPlaceholder-drawable", null)).
                    into(catalogueImage);

            catalogueImage.setVisibility(View.VISIBLE);
        } else {
            final Drawable placeholder = RemoteConfig.getValue(":loyalty:reward:catalogueThumbnailDefault-drawable", null);
            if (placeholder != null) {
                catalogueImage.setImageDrawable(placeholder);
            } else {
                // Clearing the image matters because showCatalogue can run again on a later start,
                // and a previous picture would otherwise remain.
                catalogueImage.setImageResource(0);
                catalogueImage.setVisibility(View.GONE);
            }
        }

        if (item != null && item.title != null && !item.title.trim().isEmpty()) {
            titleView.setText(item.title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(null);
            titleView.setVisibility(View.GONE);
        }

        // Both the two-character sequence backslash-n and real newlines become line breaks. For
        // example, "A\nB" becomes "<p style= \"text-align: justify;\">A<br/>B</p>".
        if (item != null && item.description != null && !item.description.trim().isEmpty()) {
            descriptionView.setText(b_2.a(new StringBuilder().
                    append("<p style= \"text-align: justify;\">").
                    append(item.description.replace("\\n", "<br/>").replace("\n", "<br/>")).
                    append("</p>").
                    toString(), 0));
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setText(null);
            descriptionView.setVisibility(View.GONE);
        }

        // Exactly one of three strings is chosen. Both dates give the start-end text, only
        // activeOnDate gives the start text, and only expiryDate gives the end text. For example,
        // an item with an active date but no expiry date shows the start text with one formatted
        // date.
        if (item != null && (item.activeOnDate != null || item.expiryDate != null)) {
            if (item.activeOnDate != null && item.expiryDate != null){
                validityView.setText(getString(R.string.loyalty_reward_catalogue_validityStartEnd, DateUtils.formatSimpleDate(item.activeOnDate), DateUtils.formatSimpleDate(item.expiryDate)));
            } else if (item.activeOnDate != null) {
                validityView.setText(getString(R.string.loyalty_reward_catalogue_validityStart, DateUtils.formatSimpleDate(item.activeOnDate)));
            } else if (item.expiryDate != null) {
                validityView.setText(getString(R.string.loyalty_reward_catalogue_validityEnd, DateUtils.formatSimpleDate(item.expiryDate)));
            } else {
                // unreachable
                throw new IllegalStateException();
            }

            validityContainer.setVisibility(View.VISIBLE);
        } else {
            validityView.setText(null);
            validityContainer.setVisibility(View.GONE);
        }

        // Each divider follows the visibility that was just given to its container, so a hidden
        // section leaves no stray divider.
        if (validityContainer.getVisibility() == View.VISIBLE) {
            validityDivider.setVisibility(View.VISIBLE);
        } else {
            validityDivider.setVisibility(View.GONE);
        }

        if (item != null && item.termsAndConditions != null && !item.termsAndConditions.trim().isEmpty()) {
            termsView.setText(b_2.a(new StringBuilder().
                append("<p style= \"text-align: justify;\">").
                append(item.termsAndConditions.replace("\\n", "<br/>").replace("\n", "<br/>")).
                append("</p>").
                toString(), 0));
            termsContainer.setVisibility(View.VISIBLE);
        } else {
            termsView.setText(null);
            termsContainer.setVisibility(View.GONE);
        }

        if (termsContainer.getVisibility() == View.VISIBLE) {
            termsDivider.setVisibility(View.VISIBLE);
        } else {
            termsDivider.setVisibility(View.GONE);
        }

        // A null item hides the redeem button, even though it was made visible earlier in this
        // method.
        if (item == null) {
            redeemButton.setVisibility(View.GONE);
        } else {
            redeemButton.setVisibility(View.VISIBLE);

            // The label changes only when the remote flag is on and points is above zero. For
            // example, with points equal to 0 the button keeps the text it already had.
            if (RemoteConfig.getValue(":loyalty:reward:voucherShowRequiredPointsInRedeemButton-enabled", false) &&
                    item.points > 0d){
                redeemButton.setText(getString(R.string.loyalty_reward_catalogue_redeemHintWithPoint,
                        NumberFormatUtils.format(item.points)));
            }
        }
    }

    @Override
    public final void showError(Throwable error) {
        // Content and the redeem button are hidden on any error. Sign-in errors offer sign-in and
        // back, and other errors offer a retry that reruns loadCatalogue.
        contentView.setVisibility(View.GONE);
        redeemButton.setVisibility(View.GONE);
        loadingIndicator.a();
        if (error instanceof SignInRequiredException) {
            alertView.showPositiveAndNegative(error.getMessage(), getString(R.string.general_signIn), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fails fast when the fragment is no longer attached
                    requireContext();
                    RemoteConfig.browser.requestSignIn();
                }
            }, getString(R.string.general_back), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requireActivity().onBackPressed();
                }
            });
        } else {
            alertView.showPositive(error.getMessage(), getString(R.string.general_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCatalogue();
                }
            });
        }
    }

    @Override
    public final void hideContent() {
        contentView.setVisibility(View.GONE);
        redeemButton.setVisibility(View.GONE);

        alertView.hide();

        loadingIndicator.b();
    }

    public final void loadCatalogue(){
        // The signed-in check comes first, so neither an item in memory nor a fetch by id is shown
        // to a signed-out user.
        if (!isSignedIn()) {
            showError(new SignInRequiredException());
            return;
        }

        // An item already in memory is shown without a request. Otherwise the id is fetched
        // through loader, and the result arrives later in showCatalogue.
        if (catalogue != null) {
            showCatalogue(catalogue);
        } else if (catalogueId != null && !catalogueId.isEmpty()) {
            if (loader != null) {
                loader.loadMessageDetail(getSession().getToken(), catalogueId);
            }
        }
    }

    @Override
    public final void showRedeemProgress() {
        // The progress dialog is created once and reused by later redemptions. It is not
        // cancelable, so it stays up until success or error dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(requireContext());
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.loyalty_reward_catalogue_redemptionInProgress));
        }
        progressDialog.show();
    }

    @Override
    public final void showRedeemSuccess() {
        // The null check covers a result callback arriving without showRedeemProgress having run
        // first.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        builder.p(R.string.loyalty_reward_catalogue_redemptionSuccess_title);
        builder.k(R.string.loyalty_reward_catalogue_redemptionSuccess_description);
        // Closing the success dialog asks the Refreshable host to refresh, if there is one, so
        // that screens listing this reward can reload.
        builder.a.n = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.refresh();
                }
            }
        };
        builder.n(R.string.general_dismiss, null);
        builder.a.m = true;
        builder.j();
    }

    @Override
    public final void showRedeemError(Throwable error) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        builder.p(R.string.loyalty_reward_catalogue_redemptionFailed_title);
        // The error's own message is used as the dialog text, so a throwable without a message
        // gives the dialog no text.
        builder.a.f = error.getMessage();
        builder.l(R.string.general_dismiss);
        builder.a.m = true;
        builder.j();
    }
}
