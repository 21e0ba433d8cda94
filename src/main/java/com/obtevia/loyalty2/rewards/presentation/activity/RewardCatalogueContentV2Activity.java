/*
 * Shows one catalogue item passed in the intent and lets the user redeem it. onCreate binds the
 * views, sets up the toolbar and wires the redeem button to a confirmation dialog. Confirming asks
 * the SingleMessagePresenter to load with the session token and the item id. The rest of the class
 * implements the view callbacks of MessageDetailView and ErrorRetryView2, which switch between
 * loading, error, progress, success and failure states. showCatalogue renders every optional
 * section, hiding the empty ones. The catalogue field is shared by the first render, the redeem
 * action and the retry action. The presenter is disposed in onDestroy.
 */
package com.obtevia.loyalty2.rewards.presentation.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obtevia.design.widget.alert.AlertView;
import com.obtevia.llaollao.R;

import base.BaseActivity;
import app.format.DateUtils;
import loyalty.CatalogueItem;
import core.ServiceLocator;
import app.message.presenter.SingleMessagePresenter;
import view.ErrorRetryView2;
import view.MessageDetailView;

public class RewardCatalogueContentV2Activity extends BaseActivity implements MessageDetailView, ErrorRetryView2 {
    public AlertView alertView;
    public ContentLoadingProgressBar loadingBar;
    public NestedScrollView contentView;
    public ImageView imageView;
    public TextView titleView;
    public TextView descriptionView;
    public View validityDivider;
    public LinearLayout validityContainer;
    public TextView validityView;
    public View termsDivider;
    public LinearLayout termsContainer;
    public TextView termsView;
    public Button      redeemButton;

    /**
     * Created in onCreate only after the intent check passes. It stays null if the activity
     * finishes early, which is why onDestroy checks it.
     */
    public SingleMessagePresenter presenter;
    /**
     * Created lazily on the first showRedemptionProgress and reused afterwards. It is dismissed by
     * the success and failure callbacks.
     */
    public ProgressDialog progressDialog;

    /**
     * Read once from the intent. The confirmation action and the error retry button both read this
     * field rather than a copy.
     */
    public CatalogueItem catalogue;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // Only "__ctg" is required here. A missing item shows a short message and finishes before
        // the layout or presenter exist.
        if (intent == null || !intent.hasExtra("__ctg")) {
            Toast.makeText(this, "Rewards content unavailable", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setContentView(R.layout.loyalty_reward_activity_reward_catalogue_content_v2);

        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
        }

        // The extra may be present yet hold null. showCatalogue handles a null item by hiding
        // every section and the redeem button.
        catalogue = (CatalogueItem) getIntent().getSerializableExtra("__ctg");

        presenter = new SingleMessagePresenter(ServiceLocator.getMessageRepository(), this);


        // These lookups depend on the layout set above, so they must stay after setContentView.
        alertView = findViewById(R.id.vAlertView);
        loadingBar = findViewById(R.id.vLoadingIcon);
        contentView = findViewById(R.id.vContentView);
        imageView =  findViewById(R.id.vCatalogueImage);
        titleView = findViewById(R.id.vCatalogueTitle);
        descriptionView = findViewById(R.id.vCatalogueDescription);
        validityDivider = findViewById(R.id.vCatalogueValidityDivider);
        validityContainer = findViewById(R.id.vCatalogueValidityContainer);
        validityView = findViewById(R.id.vCatalogueValidity);
        termsDivider = findViewById(R.id.vCatalogueTermsDivider);
        termsContainer = findViewById(R.id.vCatalogueTermsContainer);
        termsView = findViewById(R.id.vCatalogueTerms);
        redeemButton = findViewById(R.id.vCatalogueRedemption);

        Toolbar vToolbar = findViewById(R.id.vToolbar);
        // The layout's toolbar is installed only when no action bar exists yet. The calls below
        // assume one exists after this point.
        if (getSupportActionBar() == null) {
            setSupportActionBar(vToolbar);
        }
        getSupportActionBar().u("");
        getSupportActionBar().n(true);
        getSupportActionBar().o();

        // Redemption takes two steps: a tap opens a confirmation dialog, and only its positive
        // action starts the request. The null check stops a request when no item was loaded.
        redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(view.getContext());
                builder.k(R.string.loyalty_reward_catalogue_redemptionConfirmation);
                builder.n(R.string.loyalty_reward_catalogue_redemptionAction, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (catalogue != null) {
                            presenter.loadMessage(getSession().getToken(), catalogue.id);
                        }
                    }
                });
                builder.l(R.string.general_cancel);
                builder.a.m = true;
                builder.j();
            }
        });

        // The first render uses the intent's item directly, with no request involved.
        showCatalogue(catalogue);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // presenter is null when onCreate returned early on a missing extra.
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void showLoading() {
        contentView.setVisibility(View.GONE);
        hideAlert();
        loadingBar.b();
    }

    @Override
    public final void showError(Throwable error) {
        contentView.setVisibility(View.GONE);
        hideAlert();
        alertView.showPositive(
                error.getMessage(),
                getString(R.string.general_retry),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCatalogue(catalogue);
                    }
                }
        );
    }

    @Override
    public final void showRedemptionProgress() {
        // Built once, then reused on later redemptions.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(false);
            // Not cancelable, so the back button or an outside tap cannot hide it while the
            // request runs.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.loyalty_reward_catalogue_redemptionInProgress));
        }
        progressDialog.show();
    }

    @Override
    public final void showRedemptionSuccess() {
        // May be null if success arrives without a progress callback first.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.p(R.string.loyalty_reward_catalogue_redemptionSuccess_title);
        builder.k(R.string.loyalty_reward_catalogue_redemptionSuccess_description);
        // Finishes the activity whenever the success dialog is dismissed, however it is closed, so
        // the user returns to the previous screen.
        builder.a.n = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        };
        builder.n(R.string.general_dismiss, null);
        builder.a.m = true;
        builder.j();
    }

    @Override
    public final void showRedemptionFailure(Throwable error) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.p(R.string.loyalty_reward_catalogue_redemptionFailed_title);
        // The failure dialog's text is the error's own message.
        builder.a.f = error.getMessage();
        builder.l(R.string.general_dismiss);
        builder.a.m = true;
        builder.j();
    }

    public final void hideAlert() {
        alertView.hide();
    }

    @Override
    public final void showCatalogue(CatalogueItem catalogue) {
        // Reverses showLoading and showError: the loading bar and alert are hidden and the content
        // is shown again, which is why retry can call this.
        loadingBar.a();
        hideAlert();
        contentView.setVisibility(View.VISIBLE);

        // No image URL hides the image view and clears it, so no earlier image remains visible.
        if (catalogue != null && catalogue.imageUrl != null) {
            Glide.c(this).c(this)
                    .n(catalogue.imageUrl)
                    .j()
                    .E(imageView);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setImageResource(0);
            imageView.setVisibility(View.GONE);
        }

        // A title of only whitespace counts as missing; for example, "  " trims to empty and hides
        // the view.
        if (catalogue != null && catalogue.title != null && !catalogue.title.trim().isEmpty()) {
            titleView.setText(catalogue.title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(null);
            titleView.setVisibility(View.GONE);
        }

        if (catalogue != null && catalogue.description != null && !catalogue.description.trim().isEmpty()) {
            // Literal backslash-n pairs in the text become real line breaks. For example, the
            // characters a, \, n, b display as "a" and "b" on two lines.
            descriptionView.setText(catalogue.description.replace("\\n", "\n"));
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setText(null);
            descriptionView.setVisibility(View.GONE);
        }

        // Picks one of three strings. Both dates give the start–end form, only activeOnDate gives
        // the start form, and only expiryDate gives the end form. The outer condition guarantees
        // at least one date, so the final else is only a guard.
        if (catalogue != null && (catalogue.activeOnDate != null || catalogue.expiryDate != null)) {
            if (catalogue.activeOnDate != null && catalogue.expiryDate != null) {
                validityView.setText(getString(R.string.loyalty_reward_catalogue_validityStartEnd,
                        DateUtils.formatSimpleDate(catalogue.activeOnDate),
                        DateUtils.formatSimpleDate(catalogue.expiryDate)));
            } else {
                if (catalogue.activeOnDate != null) {
                    validityView.setText(getString(R.string.loyalty_reward_catalogue_validityStart,
                            DateUtils.formatSimpleDate(catalogue.activeOnDate)));
                } else if (catalogue.expiryDate != null) {
                    validityView.setText(getString(R.string.loyalty_reward_catalogue_validityEnd,
                            DateUtils.formatSimpleDate(catalogue.expiryDate)));
                } else {
                    throw new IllegalStateException();
                }
            }
            validityContainer.setVisibility(View.VISIBLE);
        } else {
            validityView.setText(null);
            validityContainer.setVisibility(View.GONE);
        }

        // The divider follows its container's visibility, so no divider appears above an empty
        // section.
        if (validityContainer.getVisibility() == View.VISIBLE) {
            validityDivider.setVisibility(View.VISIBLE);
        } else {
            validityDivider.setVisibility(View.GONE);
        }

        // Terms use the same blank check and line-break conversion as the description.
        if (catalogue != null && catalogue.termsAndConditions != null && !catalogue.termsAndConditions.trim().isEmpty()) {
            termsView.setText(catalogue.termsAndConditions.replace("\\n", "\n"));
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

        // The redeem button is shown for any non-null item, whatever its other fields hold.
        if (catalogue == null) {
            redeemButton.setVisibility(View.GONE);
        } else {
            redeemButton.setVisibility(View.VISIBLE);
        }
    }
}
