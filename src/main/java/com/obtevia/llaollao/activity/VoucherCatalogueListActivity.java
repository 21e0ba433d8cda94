/*
 * Lists the loyalty voucher catalogue in a two-column grid for a signed-in user. onCreate sets up
 * the toolbar, the views and a CatalogueAdapter, then calls loadCatalogue, which either shows a
 * sign-in prompt or asks the presenter for the items with the session token. The presenter gets
 * this activity as its view and answers through showLoading, showError and showVouchers, which
 * switch between the spinner, the alert view and the content. onActivityResult reloads after a
 * login and passes a RESULT_OK from request 12003 on to this screen's caller.
 */
package com.obtevia.llaollao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.design.widget.alert.AlertView;
import com.obtevia.llaollao.R;
import com.obtevia.llaollao.app.LlaoLlaoApplication;

import app.loyalty.list.CatalogueAdapter;
import auth.AuthRequest;
import auth.AuthResultParser;
import base.BaseActivity;
import loyalty.CatalogueItem;
import core.ServiceLocator;
import app.error.SignInRequiredException;
import log.Logger2;
import login.AuthLoginManager;
import login.LoginLauncher;
import app.message.presenter.MessageListPresenter;
import app.session.AppAccount;
import logging.NativeLibLoader;
import views.PrimaryMessageView;

import java.util.List;

public class VoucherCatalogueListActivity extends BaseActivity implements PrimaryMessageView {

    /**
     * Built in onCreate and disposed in onDestroy; the null check there covers an activity
     * destroyed before creation finished.
     */
    public MessageListPresenter presenter;


    public TextView headerTitle;
    public TextView headerDescription;
    public RecyclerView recyclerView;

    public ContentLoadingProgressBar loadingBar;
    public AlertView alertView;
    public LinearLayout contentContainer;

    /**
     * showVouchers replaces its item list, so the grid shows only the latest load.
     */
    public CatalogueAdapter catalogueAdapter;
    /**
     * Assigned in the static block, so it is always 0.
     */
    public static final int defaultPosition;

    static {
        defaultPosition = 0;
        NativeLibLoader.getLogTag("VoucherCatalogueListActivity");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_catalogue_list);

        // Receives this activity as its view and the shared repository from ServiceLocator.
        presenter = new MessageListPresenter(null, null, this, ServiceLocator.getRepository());

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().t(R.string.voucher_get_title);
            getSupportActionBar().n(true);
        }

        // Loading
        loadingBar = findViewById(R.id.vCatalogueListingLoadingIcon);
        alertView = findViewById(R.id.vCatalogueListingAlertView);
        contentContainer = findViewById(R.id.vCatalogueListingContentContainer);

        headerTitle = findViewById(R.id.vCatalogueListingHeaderTitle);
        headerDescription = findViewById(R.id.vCatalogueListingHeaderDescription);

        // RecyclerView
        recyclerView = findViewById(R.id.vCatalogueRecyclerView);
        // Two items per row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        catalogueAdapter = new CatalogueAdapter();
        recyclerView.setAdapter(catalogueAdapter);


        // Runs after every view is found, since it may call showError at once.
        loadCatalogue();
    }

    /**
     * Shared by the first load, the retry button and the return from login; a signed-out user gets
     * the sign-in prompt instead of a request.
     */
    public final void loadCatalogue() {
        if (!isLoggedIn()) {
            showError(new SignInRequiredException());
            return;
        }

        presenter.loadPrimaryMessages(getSession().getToken());
    }

    @Override
    public final void showLoading() {
        alertView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
    }

    @Override
    public final void showError(Throwable e) {
        loadingBar.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);

        if (e instanceof SignInRequiredException) {
            alertView.showPositiveAndNegative(getString(R.string.loyalty_signInToContinue), getString(R.string.account_signIn_action),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginLauncher.launch(VoucherCatalogueListActivity.this);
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
                    loadCatalogue();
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
    public final void showVouchers(List<CatalogueItem> catalogueItems) {
        alertView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);

        if (catalogueItems.size() <= 0) {
            alertView.showMessage(getString(R.string.voucher_error_empty));
            return;
        }

        // The adapter keeps the given list itself, and notifyDataSetChanged makes the grid rebind
        // every cell.
        catalogueAdapter.catalogueItems = catalogueItems;
        catalogueAdapter.notifyDataSetChanged();
        // The item count fills the header string's format argument; 8 items pass 8 into it.
        headerTitle.setText(getString(R.string.catalogue_list_header_title_loaded, catalogueItems.size()));
        headerDescription.setText(getString(R.string.catalogue_list_header_description));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from request 12003 is passed up as RESULT_OK with an empty intent,
        // and this screen closes too.
        if (requestCode == 12003 && resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (requestCode == 10001) {
            // A cancelled login result logs out. A REGISTER result logs out and opens login again
            // with a toast. Any other parsed type saves the user, refreshes the app user, sets the
            // logger's user ID and reloads. A null parse result does nothing.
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
                        loadCatalogue();
                    }
                }
            } else {
                AuthLoginManager.getInstance();
                AuthLoginManager.getInstance().logout();
            }
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return handleOptionsItemSelection(item);
    }

    /**
     * The home arrow acts like back; other items go to the superclass.
     */
    private boolean handleOptionsItemSelection(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
