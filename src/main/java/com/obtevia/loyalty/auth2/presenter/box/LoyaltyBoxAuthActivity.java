/*
 * Runs the loyalty sign-in and sign-up flow by placing one fragment after another in
 * R.id.container and reacting to their listener callbacks. onCreate requires a LoginSession extra
 * and then shows provider selection. The Xilnex provider leads to username entry. A known username
 * goes to the password step. An unknown one goes through optional customer validation, client
 * lookup and verification to the profile builder. The Facebook provider starts the SDK login with
 * a callback handler. onProfileSubmitted sends the registration request, while onLoginSuccess
 * hands the user back to the caller and finishes. The shared fields provider, username,
 * configuration and progressDialog carry state between steps, so the provider must be chosen and
 * the username stored before the profile builder is opened with them.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import account.AuthStatus;
import account.Credentials;
import account.LoginCredentials;
import account.LoginRequest;
import account.Profile;
import accountapi.AccountApi;
import auth.AuthOptions;
import auth.AuthResultParser;
import app.format.DialogUtils;
import logging.NativeLibLoader;
import app.network.ErrorBody;
import app.network.VolleyUtils;
import app.session.AppConfig;
import app.session.CurrentUser;
import app.session.EventBus;
import app.auth.ui.Helpers;

import com.google.gson.Gson;
import com.obtevia.llaollao.R;

import com.android.volley.VolleyError;

import i5.b0_2;
import i5.z_2;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.listeners.a0;

public class LoyaltyBoxAuthActivity extends AppCompatActivity implements AuthProviderSelectionFragment.ProviderSelectionListener, UsernameFragment.UsernameListener, XilnexLoginFragment.XilnexLoginListener, ClientLookupFragment.ClientLookupListener, XilnexClientLookupVerificationFragment.OnVerifiedListener, XilnexProfileBuilderFragment.OnProfileSubmitListener {
    public static final String TAG = NativeLibLoader.get("LoyaltyAuthActivity");
    /**
     * Login session read from the launching intent; it is required, and every fragment this
     * activity opens gets it in its arguments.
     */
    public AuthResultParser.LoginSession configuration;
    /**
     * Optional layout options from the intent; may be null, and is passed on to the profile
     * builder as it stands.
     */
    public AuthOptions layoutConfiguration;
    public ContentLoadingProgressBar loadingIcon;
    /**
     * Unknown username stored by onUsernameNotFound; later registration steps and the Xilnex
     * register request read it from here.
     */
    public String username;
    /**
     * Provider chosen on the selection screen; it goes into the login and sign-up events and into
     * every profile builder instance.
     */
    public AuthResultParser.LoginProvider provider;
    /**
     * Facebook token and email that onProfileSubmitted sends as the credentials of the Facebook
     * registration request.
     */
    public String facebookToken;
    public String facebookEmail;
    /**
     * Created fresh on each Facebook selection; onActivityResult forwards every activity result to
     * it.
     */
    public z4.d_2 callbackManager;
    /**
     * Facebook-related dialog that hideFacebookDialog hides after a cancelled or failed login; it
     * may be null.
     */
    public ProgressDialog dialog;
    /**
     * Progress dialog shared by the network calls and their error listeners, which dismiss it
     * without a null check; onProfileSubmitted replaces it.
     */
    public ProgressDialog progressDialog;

    /**
     * Opens the verification step, passing the identifier, serial number and card number found by
     * client lookup along with the configuration, under the same TAG_STACK_REGISTER tag as the
     * other registration steps.
     */
    @Override
    public void onLookupSuccess(String str, String str2, String str3) {
        FragmentTransaction transaction = Helpers.newAnimatedTransaction(getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        AuthResultParser.LoginSession configuration = this.configuration;
        Bundle data = new Bundle();
        data.putParcelable("ARG_CONFIGURATION_PAYLOAD", configuration);
        data.putString("ARG_LOOKUP_IDENTIFIER", str);
        data.putString("ARG_SERIAL_NUMBER", str2);
        data.putString("ARG_CARD_NUMBER", str3);
        Fragment fragment = new XilnexClientLookupVerificationFragment();
        fragment.setArguments(data);
        transaction.g(R.id.container, fragment);
        transaction.c("TAG_STACK_REGISTER");
        transaction.d();
    }

    /**
     * The provider is stored before the finishing check, so it is recorded even when a finishing
     * activity only logs and returns.
     */
    @Override
    public void onProviderSelected(AuthResultParser.LoginProvider loginProvider) {
        this.provider = loginProvider;
        if (isFinishing()) {
            Log.e(TAG, "onAuthProviderSelected(): isFinishing() is true");
            return;
        }
        // Xilnex opens username entry with the EMAIL username type, tagged TAG_STACK_LOGIN like
        // the password step opened in onUsernameFound.
        if (loginProvider == AuthResultParser.LoginProvider.XILNEX_PROVIDER) {
            FragmentTransaction transaction = Helpers.newAnimatedTransaction(getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            AuthResultParser.LoginSession configuration = this.configuration;
            UsernameFragment.UsernameType usernameType = UsernameFragment.UsernameType.EMAIL;
            Bundle data = new Bundle();
            data.putParcelable("ARG_CONFIGURATION_PAYLOAD", configuration);
            data.putSerializable("ARG_USERNAME_TYPE", usernameType);
            Fragment fragment = new UsernameFragment();
            fragment.setArguments(data);
            transaction.g(R.id.container, fragment);
            transaction.c("TAG_STACK_LOGIN");
            transaction.d();
            return;
        }
        // Each Facebook attempt gets a new callback manager, and the handler is registered on it
        // before the login starts, so the result forwarded by onActivityResult reaches this
        // handler.
        if (loginProvider == AuthResultParser.LoginProvider.FACEBOOK_PROVIDER) {
            this.callbackManager = new z4.d_2();
            z_2.c().k(this.callbackManager, new AuthActivityLoginHandler(this) {
                @Override
                public void b() {
                    Toast.makeText(LoyaltyBoxAuthActivity.this, R.string.general_cancel, Toast.LENGTH_LONG).show();
                    z_2.c().h();
                    LoyaltyBoxAuthActivity.this.hideFacebookDialog();
                }

                @Override
                public void c(k4.s_2 exception) {
                    Toast.makeText(LoyaltyBoxAuthActivity.this, Helpers.newBuilder("Error : ").append(exception.getMessage()).toString(), Toast.LENGTH_LONG).show();
                    LoyaltyBoxAuthActivity.this.hideFacebookDialog();
                }

                @Override
                public void a(Object object) {
                    b0_2 loginResult = (b0_2) object;
                    k4.a_2 accessToken = loginResult.a;
                    FacebookMeCallback meCallback = new FacebookMeCallback(this, loginResult);
                    a0 meRequest = a0.j.i(accessToken, meCallback);
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "name, email");
                    meRequest.d = parameters;
                    meRequest.d();
                }
            });
            z_2 loginManager = z_2.c();
            // Only the email permission is requested.
            List<String> permissions = Arrays.asList("email");
            loginManager.e(this, new i5.s_2(permissions));
        }
    }

    @Override
    public void onUsernameFound(String str) {
        FragmentTransaction transaction = Helpers.newAnimatedTransaction(getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        AuthResultParser.LoginSession configuration = this.configuration;
        Bundle data = new Bundle();
        data.putParcelable("ARG_CONFIGURATION_PAYLOAD", configuration);
        data.putString("ARG_USERNAME", str);
        Fragment fragment = new XilnexLoginFragment();
        fragment.setArguments(data);
        transaction.g(R.id.container, fragment);
        transaction.c("TAG_STACK_LOGIN");
        transaction.d();
    }

    @Override
    public void onUsernameNotFound(final String str) {
        this.username = str;
        // Without customer validation the flow goes straight to the profile builder.
        if (this.configuration.limit != 1) {
            FragmentTransaction transaction = Helpers.newAnimatedTransaction(getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            transaction.g(R.id.container, XilnexProfileBuilderFragment.newInstance(this.configuration, this.provider, this.layoutConfiguration, this.username, null));
            transaction.c("TAG_STACK_REGISTER");
            transaction.d();
            return;
        }
        // With validation on (limit equal to 1), the trimmed username is checked with no password
        // while the progress dialog blocks input. Failures go to RetryErrorListener, whose retry
        // button calls this method again with the same untrimmed string.
        this.progressDialog.show();
        AccountApi.validateCustomer(this, AppConfig.loadConfig(this), new LoginRequest(new LoginCredentials(str.trim(), (String) null), null), new com.android.volley.Response.Listener() {
            @Override
            public void onResponse(Object object) {
                AuthStatus authStatus = (AuthStatus) object;
                LoyaltyBoxAuthActivity.this.progressDialog.dismiss();
                // Both outcomes open client lookup. A registered customer gets the callback string
                // and any other gets the username field, which this method set to that same string
                // before sending the request.
                if (authStatus.isRegistered()) {
                    FragmentTransaction transaction = Helpers.newAnimatedTransaction(LoyaltyBoxAuthActivity.this.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
                    transaction.g(R.id.container, ClientLookupFragment.newInstance(LoyaltyBoxAuthActivity.this.configuration, str));
                    transaction.c("TAG_STACK_REGISTER");
                    transaction.d();
                } else {
                    FragmentTransaction transaction2 = Helpers.newAnimatedTransaction(LoyaltyBoxAuthActivity.this.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
                    LoyaltyBoxAuthActivity activity = LoyaltyBoxAuthActivity.this;
                    transaction2.g(R.id.container, ClientLookupFragment.newInstance(activity.configuration, activity.username));
                    transaction2.c("TAG_STACK_REGISTER");
                    transaction2.d();
                }
            }
        }, new RetryErrorListener(this, str), this);
    }

    /**
     * Hides rather than dismisses the dialog, and does nothing when it was never set.
     */
    public void hideFacebookDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    public void onResetPassword(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AuthAlertDialogStyle);
        builder.a.m = false;
        builder.a.f = getString(R.string.account_password_reset_success, str);
        builder.h(getString(R.string.general_dismiss), null);
        builder.j();
    }

    @Override
    public void onVerified(Profile profile) {
        FragmentTransaction transaction = Helpers.newAnimatedTransaction(getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.g(R.id.container, XilnexProfileBuilderFragment.newInstance(this.configuration, this.provider, this.layoutConfiguration, this.username, profile));
        transaction.c("TAG_STACK_REGISTER");
        transaction.d();
    }

    @Override
    public void onLookupSkipped() {
        if (this.layoutConfiguration == null) {
            FragmentTransaction transaction = Helpers.newAnimatedTransaction(getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            transaction.g(R.id.container, XilnexProfileBuilderFragment.newInstance(this.configuration, this.provider, null, this.username, null));
            transaction.c("TAG_STACK_REGISTER");
            transaction.d();
            return;
        }
        FragmentTransaction transaction2 = Helpers.newAnimatedTransaction(getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction2.g(R.id.container, XilnexProfileBuilderFragment.newInstance(this.configuration, this.provider, this.layoutConfiguration, this.username, null));
        transaction2.c("TAG_STACK_REGISTER");
        transaction2.d();
    }

    @Override
    public void onLoginSuccess(CurrentUser currentUser) {
        HashMap map = new HashMap();
        map.put("loyaltyLegacy:authentication:authenticationAttribute:authMethod", this.provider);
        map.put("loyaltyLegacy:authentication:authenticationAttribute:username", currentUser.username);
        EventBus.notifyListeners("loyaltyLegacy:authentication:login:login", map);
        Log.d("wb_CurrentUser", "onLoginSuccess() called with: " + new Gson().toJson(currentUser));
        Intent intent = new Intent();
        intent.putExtra("CURRENT_USER", currentUser);
        intent.putExtra("ARG_ACTION_TYPE", 1);
        setResult(-1, intent);
        finish();
    }

    @Override
    public void onProfileSubmitted(final AuthResultParser.LoginProvider loginProvider, final Profile profile, String str) {
        // Replaces the shared progress dialog, so the success handlers and both register error
        // handlers dismiss this one and not the one from onCreate.
        this.progressDialog = DialogUtils.createProgressDialog(this, "Registering new user");
        if (loginProvider == AuthResultParser.LoginProvider.XILNEX_PROVIDER) {
            // The Xilnex request pairs the stored username with the entered password and the
            // submitted profile.
            final LoginRequest loginRequest = new LoginRequest(new LoginCredentials(this.username, str), profile);
            this.progressDialog.show();
            AccountApi.fetchAccount(this, AppConfig.loadConfig(this), loginRequest, new AuthActivityProviderConfirm(this, loginProvider) {
                @Override
                public void onResponse(Object obj) {
                    HashMap map = new HashMap();
                    map.put("loyaltyLegacy:authentication:authenticationAttribute:profile", profile);
                    map.put("loyaltyLegacy:authentication:authenticationAttribute:authMethod", loginProvider);
                    map.put("loyaltyLegacy:authentication:authenticationAttribute:username", LoyaltyBoxAuthActivity.this.username);
                    EventBus.notifyListeners("loyaltyLegacy:authentication:signUp:signUp-clicked", map);
                    LoyaltyBoxAuthActivity.this.progressDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoyaltyBoxAuthActivity.this, R.style.AuthAlertDialogStyle);
                    builder.i(R.string.auth_register_success_title);
                    builder.d(LoyaltyBoxAuthActivity.this.getString(R.string.auth_register_success_desc, loginRequest.getXilnex().getUsername()));
                    builder.g(R.string.general_close, new ProviderConfirmListener(this));
                    builder.b(false);
                    builder.j();
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError apiError) {
                    LoyaltyBoxAuthActivity.this.onXilnexRegisterError(apiError);
                }
            }, this);
        }
        // This is a separate if, not an else, but the two enum constants are distinct under ==, so
        // each call sends at most one request and sends none for any other provider.
        if (loginProvider == AuthResultParser.LoginProvider.FACEBOOK_PROVIDER) {
            // Facebook registration sends the stored token and email as credentials together with
            // the submitted profile.
            AccountApi.fetchAccount(this, AppConfig.loadConfig(this), new LoginRequest(new Credentials(this.facebookToken, this.facebookEmail), profile), new AuthActivityProviderRetry(this, loginProvider) {
                @Override
                public void onResponse(Object obj) {
                    LoyaltyBoxAuthActivity loyaltyBoxAuthActivity = LoyaltyBoxAuthActivity.this;
                    HashMap map = new HashMap();
                    map.put("loyaltyLegacy:authentication:authenticationAttribute:profile", profile);
                    map.put("loyaltyLegacy:authentication:authenticationAttribute:authMethod", loginProvider);
                    map.put("loyaltyLegacy:authentication:authenticationAttribute:facebookEmail", loyaltyBoxAuthActivity.facebookEmail);
                    EventBus.notifyListeners("loyaltyLegacy:authentication:signUp:signUp-clicked", map);
                    loyaltyBoxAuthActivity.progressDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(loyaltyBoxAuthActivity, R.style.AuthAlertDialogStyle);
                    builder.i(R.string.auth_register_success_title);
                    builder.g(R.string.general_close, new ProviderReturnListener(this));
                    builder.b(false);
                    builder.j();
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError apiError) {
                    LoyaltyBoxAuthActivity.this.onFacebookRegisterError(apiError);
                }
            }, this);
        }
    }

    /**
     * Starts from the generic Volley message, and only a 401 response has its body parsed as
     * ErrorBody. A parse failure is swallowed and keeps the generic message, while a parsed body
     * with no message falls back to volley_error_400_default. For example, a 401 whose body
     * message is "X" shows "X", and a 500 shows the VolleyUtils text.
     */
    public void onXilnexRegisterError(VolleyError apiError) {
        this.progressDialog.dismiss();
        String strMessage = VolleyUtils.getErrorMessage(apiError);
        com.android.volley.NetworkResponse networkResponse = apiError.networkResponse;
        if (networkResponse != null && networkResponse.statusCode == 401) {
            Type type = new XilnexErrorTypeToken().getType();
            ErrorBody errorBody = null;
            try {
                // The body bytes are decoded with the platform default charset.
                errorBody = (ErrorBody) new Gson().fromJson(new String(apiError.networkResponse.data), type);
            } catch (Exception unused) {
            }
            if (errorBody != null) {
                strMessage = errorBody.getErrorMessage() != null ? errorBody.getErrorMessage() : getString(R.string.volley_error_400_default);
            }
        }
        // The error dialog offers only a cancel button with no action, so the user must submit the
        // profile again to retry.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AuthAlertDialogStyle);
        builder.a.f = strMessage;
        builder.a.m = true;
        builder.e(R.string.general_cancel, null);
        builder.j();
    }

    /**
     * Follows the same message selection as onXilnexRegisterError, using its own type token for
     * ErrorBody.
     */
    public void onFacebookRegisterError(VolleyError apiError) {
        this.progressDialog.dismiss();
        String strMessage = VolleyUtils.getErrorMessage(apiError);
        com.android.volley.NetworkResponse networkResponse = apiError.networkResponse;
        if (networkResponse != null && networkResponse.statusCode == 401) {
            Type type = new FacebookErrorTypeToken().getType();
            ErrorBody errorBody = null;
            try {
                errorBody = (ErrorBody) new Gson().fromJson(new String(apiError.networkResponse.data), type);
            } catch (Exception unused) {
            }
            if (errorBody != null) {
                strMessage = errorBody.getErrorMessage() != null ? errorBody.getErrorMessage() : getString(R.string.volley_error_400_default);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AuthAlertDialogStyle);
        builder.a.f = strMessage;
        builder.a.m = true;
        builder.e(R.string.general_cancel, null);
        builder.j();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.callbackManager.a(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
            getSupportActionBar().u(getString(R.string.app_name));
        }
        Parcelable parcelableExtra = getIntent().getParcelableExtra("EXTRA_CONFIGURATION_PAYLOAD");
        Parcelable parcelableExtra2 = getIntent().getParcelableExtra("EXTRA_LAYOUT_CONFIGURATION_PAYLOAD");
        this.configuration = (AuthResultParser.LoginSession) parcelableExtra;
        this.layoutConfiguration = (AuthOptions) parcelableExtra2;
        if (parcelableExtra == null) {
            throw new IllegalStateException("Configuration is not provided.");
        }
        setContentView(R.layout.loyalty_activity_authentication);
        this.loadingIcon = (ContentLoadingProgressBar) findViewById(R.id.loadingIcon);
        // Creates the default progress dialog up front, so onUsernameNotFound and
        // RetryErrorListener find it set when they show or dismiss it.
        this.progressDialog = DialogUtils.createProgressDialog(this, getString(R.string.general_pleaseWait));
        // The loading icon starts hidden.
        this.loadingIcon.setVisibility(View.GONE);
        // The first screen, provider selection, receives the configuration under
        // CONFIGURATION_PAYLOAD rather than the ARG_ key the later fragments use, and it gets no
        // stack tag.
        FragmentTransaction transaction = Helpers.newAnimatedTransaction(getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        AuthResultParser.LoginSession configuration = this.configuration;
        Bundle data = new Bundle();
        data.putParcelable("CONFIGURATION_PAYLOAD", configuration);
        Fragment fragment = new AuthProviderSelectionFragment();
        fragment.setArguments(data);
        transaction.g(R.id.container, fragment);
        transaction.d();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() != 16908332) {
            handled = super.onOptionsItemSelected(item);
        } else {
            finish();
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
