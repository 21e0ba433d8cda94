/*
 * Hosts the loyalty sign-in and registration flow, reading a required LoginSession and an optional
 * AuthOptions from the launching Intent. It moves between fragments in one container as each
 * fragment calls back through the listener interfaces it implements: provider choice, username
 * entry, login, client lookup and verification, and profile building. Fields set along the way are
 * read by later steps, so those calls must come first: provider in onProviderSelected, username in
 * onEmailSubmitted. Server work goes through AccountApi behind ProgressDialogs that its callbacks
 * dismiss. A completed login ends the activity with RESULT_OK and the CurrentUser.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.i0_2;

import com.facebook.login.widget.LoginButton;
import com.google.gson.Gson;
import com.obtevia.llaollao.R;

import account.Credentials;
import account.LoginCredentials;
import account.LoginRequest;
import account.Profile;
import accountapi.AccountApi;
import auth.AuthOptions;
import auth.AuthResultParser;
import i5.b0_2;
import i5.z_2;
import app.listeners.a0;
import app.listeners.y_2;
import lookup.LookupIdentifierType;
import app.network.VolleyUtils;
import app.session.AppConfig;
import app.session.CurrentUser;
import app.auth.ui.Helpers;
import app.auth.ui.LoyaltyAuthRunnable;

import java.util.Arrays;

public class LoyaltyAuthActivity
        extends androidx.appcompat.app.c_2
        implements ProviderSelectionFragment.ProviderSelectionListener,
        UsernameFragment.UsernameListener,
        LoginFragment.LoginCallback,
        ChangePasswordFragment.PasswordChangeListener,
        ClientLookupFragment.ClientLookupListener,
        ClientVerificationFragment.VerificationListener,
        ProfileBuilderFragment.ProfileBuilderListener {

    /**
     * Assigned only in the Facebook branch of onProviderSelected, with a new instance on each such
     * call; onActivityResult hands every result to it.
     */
    public z4.d_2 callbackManager;

    /**
     * Required: onCreate throws when the Intent lacks it. It is passed unchanged to each fragment
     * built here and read by AccountCheckSuccessListener.
     */
    public AuthResultParser.LoginSession configuration;
    /**
     * May be null; onVerified, onEmailSubmitted and openRegisterPage pass it as is to
     * ProfileBuilderFragment.
     */
    public AuthOptions layoutConfiguration;
    /**
     * Null until a provider is chosen; it is passed to every ProfileBuilderFragment this activity
     * creates.
     */
    public AuthResultParser.LoginProvider provider;
    public ContentLoadingProgressBar loadingIcon;
    /**
     * Set by onEmailSubmitted without trimming; it is read by openRegisterPage and onVerified, and
     * used as the Xilnex login name in onProfileSubmit.
     */
    public String username;
    /**
     * Only read by dismissProgressDialog, which skips it while it is null.
     */
    public ProgressDialog progressDialog;

    /**
     * With lastName, it forms the Credentials sent for Facebook registration in onProfileSubmit.
     */
    public String firstName;
    public String lastName;

    public static final int DEFAULT_VALUE = 0;

    static {
        x4.a_2.b("LoyaltyAuthActivity");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        configuration =
                getIntent().getParcelableExtra("EXTRA_CONFIGURATION_PAYLOAD");
        layoutConfiguration =
                getIntent().getParcelableExtra("EXTRA_LAYOUT_CONFIGURATION_PAYLOAD");

        // Checked right after reading so every later step can use configuration without its own
        // null check.
        if (configuration == null) {
            throw new IllegalStateException("Configuration is not provided.");
        }
        setContentView(R.layout.loyalty_activity_authentication);

        loadingIcon = findViewById(R.id.loadingIcon);
        loadingIcon.setVisibility(View.VISIBLE);

        // new Handler() binds to the looper of the thread running onCreate, so LoyaltyAuthRunnable
        // runs on that thread 1000 ms later while loadingIcon is visible.
        new Handler().postDelayed(new LoyaltyAuthRunnable(this), 1000);
    }

    @Override
    public final void onProviderSelected(AuthResultParser.LoginProvider provider) {
        // Stored before any branch, so later steps see it even for a provider that neither branch
        // handles.
        this.provider = provider;
        // The two checks are separate ifs, but a provider equals at most one constant, so at most
        // one branch runs.
        if (provider == AuthResultParser.LoginProvider.XILNEX_PROVIDER) {
            androidx.fragment.app.a_2 ft =
                    Helpers.newAnimatedTransaction(
                            getSupportFragmentManager(),
                            R.anim.slide_in_right,
                            R.anim.slide_out_left,
                            R.anim.slide_in_left,
                            R.anim.slide_out_right
                    );
            AuthResultParser.LoginSession configuration = this.configuration;
            UsernameFragment.UsernameType usernameType = UsernameFragment.UsernameType.EMAIL;

            // Same ARG_CONFIGURATION_PAYLOAD key as the other fragments built here; the username
            // type is stored with putSerializable.
            Bundle args = new Bundle();
            args.putParcelable("ARG_CONFIGURATION_PAYLOAD", configuration);
            args.putSerializable("ARG_USERNAME_TYPE", usernameType);

            Fragment fragment = new UsernameFragment();
            fragment.setArguments(args);
            ft.g(io.evdezo.R.id.container, fragment);
            ft.c("TAG_STACK_LOGIN");
            ft.d();
        }
        if(provider == AuthResultParser.LoginProvider.FACEBOOK_PROVIDER){
            // A new callback manager on each Facebook selection replaces the previous one in the
            // field that onActivityResult uses.
            callbackManager = new z4.d_2();

            // Built in code and not added to any layout here; it serves to reach getLoginManager
            // and its field K.
            LoginButton loginButton = new LoginButton(this, null, 0, 0, "fb_login_button_create",
                    "fb_login_button_did_tap");
            // Five read permissions are requested on the button before its manager is used.
            loginButton.setReadPermissions(Arrays.asList("first_name", "last_name", "email", "gender", "birthday"));

            z4.d_2 facebookCallbackManager = callbackManager;
            k4.q_2<b0_2> callback = new ActivityHolder(this) {
                @Override
                public void a(b0_2 loginResult) {
                    //Here we got user login details
                    k4.a_2 accessToken = loginResult.a;

                    // EmailFetchListener receives this holder; CloseActivityClickListener and
                    // EmailPermissionClickListener reach the activity back through its
                    // outer.activity chain.
                    EmailFetchListener userCallback = new EmailFetchListener(this);
                    a0 data_request = a0.j.i(accessToken, userCallback);

                    Bundle permission_param = new Bundle();
                    permission_param.putString("fields", "name, email");


                    // The bundle is stored in data_request.d before data_request.d() is called, so
                    // it must be set first.
                    data_request.d = permission_param;
                    data_request.d();

                }

                @Override
                public void b() {
                    Toast.makeText(LoyaltyAuthActivity.this,R.string.general_cancel,Toast.LENGTH_LONG).show();
                    // The same z_2.c().h() call LogoutClickListener makes, done only when y_2.j()
                    // is true, before any progress dialog is dismissed.
                    if(y_2.j()) {
                        z_2.c().h();
                    }

                    dismissProgressDialog();
                }

                @Override
                public void c(k4.s_2 exception) {
                    // String concatenation turns a null getMessage into the text "Error : null".
                    Toast.makeText(LoyaltyAuthActivity.this,"Error : "+exception.getMessage(),Toast.LENGTH_LONG).show();
                    dismissProgressDialog();

                }
            };

            z_2 manager = loginButton.getLoginManager();
            // The callback is registered first; then K keeps the first callback manager recorded
            // on this button, and a different one only triggers the warning.
            manager.k(facebookCallbackManager, callback);
            // Keep only the first callback manager on the button
            k4.m_2 registeredManager = loginButton.K;
            if (registeredManager == null) {
                loginButton.K = facebookCallbackManager;
            } else if (registeredManager != facebookCallbackManager) {
                Log.w(LoginButton.M,
                        "You're registering a callback on the one Facebook login button with two different callback managers. It's almost wrong and may cause unexpected results. Only the first callback manager will be used for handling activity result with androidx.");
            }

        }
    }

    /**
     * Opens LoginFragment for the given username under the same TAG_STACK_LOGIN string as the
     * username screen; this.username is not updated here.
     */
    @Override
    public final void openEmailLogin(String username) {
        androidx.fragment.app.a_2 ft =
                Helpers.newAnimatedTransaction(
                        getSupportFragmentManager(),
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                );
        AuthResultParser.LoginSession configuration = this.configuration;

        Bundle args = new Bundle();
        args.putParcelable("ARG_CONFIGURATION_PAYLOAD", configuration);
        args.putString("ARG_USERNAME", username);

        Fragment fragment = new LoginFragment();
        fragment.setArguments(args);
        ft.g(io.evdezo.R.id.container, fragment);
        ft.c("TAG_STACK_LOGIN");
        ft.d();
    }

    /**
     * Both branches build the same fragment: when layoutConfiguration is null, the first passes
     * null literally, which equals what the second would pass. username is null if
     * onEmailSubmitted never ran, and no profile is given.
     */
    @Override
    public final void openRegisterPage() {
        // Check if layout configuration is provided
        if (layoutConfiguration == null) {
            androidx.fragment.app.a_2 ft = Helpers.newAnimatedTransaction(getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            Fragment fragment = ProfileBuilderFragment.newInstance(configuration, provider, null, username, null);
            ft.g(io.evdezo.R.id.container, fragment);
            ft.c("TAG_STACK_REGISTER");
            ft.d();
        } else {
            // Layout configuration is provided, use the configuration values
            androidx.fragment.app.a_2 ft = Helpers.newAnimatedTransaction(getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            Fragment fragment = ProfileBuilderFragment.newInstance(configuration, provider, layoutConfiguration, username, null);
            ft.g(io.evdezo.R.id.container, fragment);
            ft.c("TAG_STACK_REGISTER");
            ft.d();
        }
    }

    /**
     * The same register screen as openRegisterPage, but seeded with the Profile that verification
     * returned.
     */
    @Override
    public final void onVerified(Profile profile) {
        i0_2 ft =
                Helpers.newAnimatedTransaction(
                        getSupportFragmentManager(),
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                );
        Fragment fragment =
                ProfileBuilderFragment.newInstance(configuration,provider, layoutConfiguration, username, profile);
        ft.g(io.evdezo.R.id.container, fragment);
        ft.c("TAG_STACK_REGISTER");
        ft.d();
    }

    /**
     * The four values go to ClientVerificationFragment.newInstance in the same order, together
     * with configuration.
     */
    @Override
    public final void openClientVerification(LookupIdentifierType identifierType, String identifier,
                                             String clientId, String contact) {
        i0_2 ft =
                Helpers.newAnimatedTransaction(
                        getSupportFragmentManager(),
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                );
        Fragment fragment =
                ClientVerificationFragment.newInstance(configuration, identifierType, identifier, clientId, contact);
        ft.g(io.evdezo.R.id.container, fragment);
        ft.c("TAG_STACK_REGISTER");
        ft.d();
    }

    @Override
    public final void onEmailSubmitted(String username) {
        // Stored untrimmed; openRegisterPage, onVerified and onProfileSubmit read this value
        // later.
        this.username = username;
        // limit == 1 selects the server check; any other value opens the register screen without a
        // request.
        if(configuration.limit == 1){
            // Indeterminate and not cancelable, so the user cannot back out; both listeners
            // receive this dialog and each dismisses it.
            ProgressDialog dialog = ProgressDialog.show(this,
                    null, getString(R.string.general_pleaseWait), true, false);
            LoginCredentials credentials =
                    new LoginCredentials(username.trim(), (String) null);
            LoginRequest request = new LoginRequest(credentials,null);
            AccountApi.validateCustomer(
                    this,
                    AppConfig.loadConfig(this),
                    request,
                    new AccountCheckSuccessListener(this, dialog, username),
                    new AccountCheckErrorListener(this, dialog, username),
                    this);

        } else {
            androidx.fragment.app.a_2 ft =
                    Helpers.newAnimatedTransaction(
                            getSupportFragmentManager(),
                            R.anim.slide_in_right,
                            R.anim.slide_out_left,
                            R.anim.slide_in_left,
                            R.anim.slide_out_right
                    );
            Fragment fragment =
                    ProfileBuilderFragment.newInstance(configuration, provider, layoutConfiguration, username, null);
            ft.g(io.evdezo.R.id.container, fragment);
            ft.c("TAG_STACK_REGISTER");
            ft.d();
        }
    }

    /**
     * Builds a one-button dialog whose text is formatted around identifier; the button passed to
     * builder.h has a null listener.
     */
    @Override
    public final void onPasswordResetRequested(String identifier) {
        androidx.appcompat.app.b_2.a_2 builder =
                new androidx.appcompat.app.b_2.a_2(this, R.style.AuthAlertDialogStyle);
        builder.a.m = false;
        String message =
                getString(R.string.account_password_reset_success, identifier);
        builder.a.f = message;
        builder.h(
                getString(R.string.general_dismiss),
                null);
        builder.j();
    }

    /**
     * Here a change returns through onBackPressed and a toast, whereas
     * XilnexPasswordChangeActivity finishes with RESULT_OK for the same callback.
     */
    @Override
    public final void onPasswordChanged() {
        onBackPressed();
        Toast.makeText(this,"Kindly log in with your newly changed password",Toast.LENGTH_LONG).show();
    }

    /**
     * Every result is passed on to callbackManager, so the Facebook branch of onProviderSelected
     * must have run before any result arrives.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        callbackManager.a(requestCode, resultCode, data);
    }

    /**
     * Only the Xilnex and Facebook providers send a request. Each branch shows its own
     * non-cancelable ProgressDialog, captured by both callbacks so that each outcome dismisses it.
     */
    @Override
    public final void onProfileSubmit(AuthResultParser.LoginProvider provider, Profile profile, String password) {
        if(provider == AuthResultParser.LoginProvider.XILNEX_PROVIDER) {
            // Uses the untrimmed username field, unlike validateCustomer in onEmailSubmitted,
            // which sent the trimmed value.
            LoginCredentials credentials =
                    new LoginCredentials(username, password);
            LoginRequest request = new LoginRequest(credentials, profile);
            ProgressDialog dialog = ProgressDialog.show(LoyaltyAuthActivity.this, null, "Registering new user", true, false);
            AccountApi.fetchAccount(
                    LoyaltyAuthActivity.this,
                    AppConfig.loadConfig(LoyaltyAuthActivity.this),
                    request,
                    new ProviderResultHolder(LoyaltyAuthActivity.this, provider) {
                        @Override
                        public void onResponse(Void response) {
                            dialog.dismiss();
                            androidx.appcompat.app.b_2.a_2 builder =
                                    new androidx.appcompat.app.b_2.a_2(
                                            LoyaltyAuthActivity.this,
                                            R.style.AuthAlertDialogStyle);
                            builder.i(R.string.auth_register_success_title);
                            // The name in the success text is read back from the request's Xilnex
                            // part, not from the server response.
                            String userId = request.getXilnex().getUsername();
                            String message = getString(R.string.auth_register_success_desc, userId);
                            builder.d(message);
                            builder.g(
                                    R.string.general_close,
                                    new ProviderResultClickListener(this));
                            builder.b(false);
                            builder.j();
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(com.android.volley.VolleyError error) {
                            dialog.dismiss();
                            String errorMessage = VolleyUtils.getErrorMessage(error);
                            androidx.appcompat.app.b_2.a_2 builder =
                                    new androidx.appcompat.app.b_2.a_2(
                                            LoyaltyAuthActivity.this,
                                            R.style.AuthAlertDialogStyle);
                            AlertController.b_2 params = builder.a;
                            params.f = errorMessage;
                            params.m = true;
                            // Unlike AccountCheckErrorListener, this dialog offers only the cancel
                            // entry with no listener, and no retry.
                            builder.e(R.string.general_cancel, null);
                            builder.j();
                        }
                    },
                    LoyaltyAuthActivity.this);

        }
        if(provider == AuthResultParser.LoginProvider.FACEBOOK_PROVIDER){
            // Facebook registration sends firstName and lastName in place of a username and
            // password.
            Credentials credentials = new Credentials(this.firstName, this.lastName);
            LoginRequest request = new LoginRequest(credentials, profile);
            ProgressDialog dialog = ProgressDialog.show(LoyaltyAuthActivity.this, null, "Registering new user", true, false);
            AccountApi.fetchAccount(
                    LoyaltyAuthActivity.this,
                    AppConfig.loadConfig(LoyaltyAuthActivity.this),
                    request,
                    new ProviderConfirmHolder(LoyaltyAuthActivity.this, provider) {
                        @Override
                        public void onResponse(Void response) {
                            dialog.dismiss();
                            androidx.appcompat.app.b_2.a_2 builder =
                                    new androidx.appcompat.app.b_2.a_2(
                                            LoyaltyAuthActivity.this,
                                            R.style.AuthAlertDialogStyle);
                            // Unlike the Xilnex branch, no message is set and the close entry gets
                            // ProviderConfirmClickListener.
                            builder.i(R.string.auth_register_success_title);
                            builder.g(
                                    R.string.general_close,
                                    new ProviderConfirmClickListener(this));
                            builder.b(false);
                            builder.j();
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(com.android.volley.VolleyError error) {
                            dialog.dismiss();
                            String errorMessage = VolleyUtils.getErrorMessage(error);
                            androidx.appcompat.app.b_2.a_2 builder =
                                    new androidx.appcompat.app.b_2.a_2(
                                            LoyaltyAuthActivity.this,
                                            R.style.AuthAlertDialogStyle);
                            AlertController.b_2 params = builder.a;
                            params.f = errorMessage;
                            params.m = true;
                            builder.e(R.string.general_cancel, null);
                            builder.j();
                        }
                    },
                    LoyaltyAuthActivity.this);
        }
    }


    /**
     * Called from the Facebook callback's cancel and error paths; does nothing while
     * progressDialog is null.
     */
    private void dismissProgressDialog(){
        if(this.progressDialog!=null) {
            this.progressDialog.hide();
        }
    }

    @Override
    public final void onLoginSucceeded(CurrentUser currentUser) {
        // Logs the whole CurrentUser as JSON through Gson at debug level.
        Log.d("wb_CurrentUser","onLoginSuccess() called with: "+new Gson().toJson(currentUser));
        Intent intent = new Intent();
        intent.putExtra("CURRENT_USER", currentUser);
        // The caller receives the user under CURRENT_USER and the action type 1 under
        // ARG_ACTION_TYPE.
        intent.putExtra("ARG_ACTION_TYPE", 1);
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
