/*
 * Shows an account settings screen for the stored user. onCreate checks that it received a
 * LoginSession extra and a saved CurrentUser, binds the views and hands off to init, which fills
 * in the name, a Graph API profile picture for Facebook sessions when that provider is enabled,
 * and the change-password entry. Logout goes through a confirmation dialog, after which
 * startLogout sends a request to the accounts/logout endpoint. completeLogout then clears local
 * state, either on success or on a failure that is not a connectivity problem. The configuration
 * and session fields are set once in onCreate and read by the click handlers, init and
 * completeLogout, and the logout request carries a per-instance tag so that onDestroy can cancel
 * it.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.obtevia.llaollao.R;

import app.network.ApiRequestQueue;
import app.network.GsonRequest;
import app.network.VolleyUtils;
import app.session.AppAccount;
import app.session.AppConfig;
import app.session.CurrentUser;
import app.telemetry.DeviceReport;
import account.AuthSession;
import auth.AuthResultParser;
import loyalty.api.ApiUrlBuilder;

import checks.ArgumentCheck;
import common.TextChecks;
import endpoints.ServerUrls;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import login.AuthLoginManager;
import social.LoginToken;
import social.SdkSettings;
import social.UserProfile;

import java.util.HashMap;
import java.util.Locale;

public class AccountSettingActivity extends AppCompatActivity {

  public Toolbar appToolbar;

  public CoordinatorLayout rootLayout;
  public TextView viewProfileButton;
  public ContentLoadingProgressBar loadingProgressBar;
  public ImageView profileImage;
  public TextView currentUsername;
  public TextView accountSectionHeader;
  public TextView changePasswordButton;
  public CardView accountSection;

  /**
   * Login options passed in by the caller under EXTRA_CONFIGURATION_PAYLOAD. Its entries decide
   * whether Facebook picture loading and logout apply, and it is forwarded unchanged to the
   * password-change screen.
   */
  public AuthResultParser.LoginSession configuration;
  /**
   * The user loaded from AppAccount in onCreate. init and completeLogout assume it is non-null,
   * which holds because onCreate finishes early when it is null.
   */
  public CurrentUser session;

  /**
   * Pairs the password-change launch with the result check in onActivityResult; any other request
   * code is ignored there.
   */
  private static final int REQUEST_CODE_CHANGE_PASSWORD = 8100;

  @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only a RESULT_OK return from the password-change screen shows the
    // account_password_change_success text; cancelled or other results leave the screen silent.
    if (requestCode == REQUEST_CODE_CHANGE_PASSWORD && resultCode == RESULT_OK) {
      Snackbar.k(rootLayout, rootLayout.getResources()
          .getText(R.string.account_password_change_success))
          .l();
    }
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // AppCompat refuses setSupportActionBar when the theme already supplies an action bar, so this
    // check fails early with a clear message before the toolbar is installed below.
    if (getSupportActionBar() != null) {
      throw new RuntimeException("You must use a theme that does not have 'actionbar' provided by default. Consider using 'NoActionBar' theme.");
    }

    configuration = getIntent().getParcelableExtra("EXTRA_CONFIGURATION_PAYLOAD");
    if (configuration == null) {
      throw new IllegalStateException("Configuration is not provided.");
    }

    // Without a saved user the activity finishes before setContentView, so no view fields are
    // bound and init never runs.
    session = AppAccount.loadUser(this);
    if (session == null) {
      Toast.makeText(this, "Please login to continue", Toast.LENGTH_SHORT).show();
      finish();
      return;
    }

    setContentView(R.layout.loyalty_activity_account_control_panel);

    rootLayout = (CoordinatorLayout) findViewById(R.id.vRoot);
    CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.vCollapsingToolbar);
    profileImage = (ImageView) findViewById(R.id.vProfileImage);
    appToolbar = (Toolbar) findViewById(R.id.vAppToolbar);
    LinearLayout contentContainer = (LinearLayout) findViewById(R.id.vContentContainer);
    currentUsername = (TextView) findViewById(R.id.vCurrentUsername);
    accountSection = (CardView) findViewById(R.id.vAccountSection);
    accountSectionHeader = (TextView) findViewById(R.id.vAccountSectionHeader);

    changePasswordButton = (TextView) findViewById(R.id.vChangePassword);
    // Forwards the same configuration to the password-change screen and waits for its result under
    // REQUEST_CODE_CHANGE_PASSWORD.
    changePasswordButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        AuthResultParser.LoginSession configuration = AccountSettingActivity.this.configuration;
        Intent launcherIntent = new Intent(AccountSettingActivity.this, XilnexPasswordChangeActivity.class);
        launcherIntent.putExtra("EXTRA_CONFIGURATION_PAYLOAD", configuration);
        startActivityForResult(launcherIntent, REQUEST_CODE_CHANGE_PASSWORD);
      }
    });

    viewProfileButton = (TextView) findViewById(R.id.vViewProfile);
    viewProfileButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Nothing to do; the button is kept hidden.
      }
    });

    Button logoutButton = (Button) findViewById(R.id.vLogout);
    // Logout needs confirmation: only the positive button calls startLogout, while cancel just
    // closes the dialog.
    logoutButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AccountSettingActivity.this);
        builder.c(R.string.account_logout_prompt);
        builder.g(R.string.account_logout_action,
            new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                AccountSettingActivity.this.startLogout();
              }
            });
        builder.e(R.string.general_cancel, null);
        builder.j();
      }
    });

    loadingProgressBar = (ContentLoadingProgressBar) findViewById(R.id.vLoadingProgressBar);

    setSupportActionBar(appToolbar);
    getSupportActionBar().n(true);

    // init must run after every view above is bound, since it reads and hides them.
    init();
  }

  /**
   * Starts with every optional element hidden and then reveals only what the session supports, so
   * the account card's visibility is derived rather than set by hand.
   */
  public final void init() {
    loadingProgressBar.setVisibility(View.GONE);
    accountSection.setVisibility(View.GONE);
    accountSectionHeader.setVisibility(View.GONE);
    changePasswordButton.setVisibility(View.GONE);
    viewProfileButton.setVisibility(View.GONE);

    // Shows the name and id on two lines; for example, username demo with id 42 gives "demo" then
    // "(42)".
    currentUsername.setText(
        String.format("%s\n(%s)", session.username,
            session.getUserId()));

    AuthResultParser.LoginSession configuration = this.configuration;
    // Profile pictures are loaded only when the session came from Facebook and the configuration
    // lists that provider; other sessions keep the layout's default image.
    if (session.getSource() == AuthSession.TokenSource.FACEBOOK &&
        configuration.entries.contains(
            AuthResultParser.LoginProvider.FACEBOOK_PROVIDER)) {

      // Using Facebook Graph API
      UserProfile profile = UserProfile.getCurrentProfile();
      if (profile != null) {
        Uri imageUri = profile.pictureUri;
        // When the profile has no picture URI, one is built by hand from the Graph API base URL.
        if (imageUri == null) {
          LoginToken.Companion tokenCompanion = LoginToken.Companion;
          String accessTokenStr;
          // An inactive token yields an empty string and an active one yields its token text,
          // possibly null; both reach the access-token check further down.
          if (tokenCompanion.isCurrentAccessTokenActive()) {
            LoginToken accessToken = tokenCompanion.getCurrentAccessToken();
            accessTokenStr = accessToken == null ? null : accessToken.token;
          } else {
            accessTokenStr = "";
          }
          String id = profile.id;
          ArgumentCheck.notNullOrEmpty(id, "userId");
          // Both dimensions come out as 100, so the request asks for a 100 by 100 picture.
          int width = Math.max(100, 0);
          int height = Math.max(100, 0);

          if ((width == 0) && (height == 0)) {
            throw new IllegalArgumentException(
                "Either width or height must be greater than 0");
          }

          Uri.Builder uri = Uri.parse(ServerUrls.getGraphUrlBase())
              .buildUpon();
          String version = SdkSettings.getGraphApiVersion();
          Object[] args = new Object[2];
          args[0] = version;
          args[1] = id;
          // path replaces any path in the base URL, giving the graph version, then the profile id,
          // then picture.
          uri.path(String.format(Locale.US, "%s/%s/picture", args));
          if (height != 0) {
            uri.appendQueryParameter("height", String.valueOf(height));
          }
          if (width != 0) {
            uri.appendQueryParameter("width", String.valueOf(width));
          }
          uri.appendQueryParameter("migration_overrides",
              "{october_2012:true}");

          // A usable user token is preferred. Otherwise the app id and client token joined by a
          // pipe serve as the token, and if either is missing no token is added and only a debug
          // log is written.
          if (!TextChecks.isNullOrEmpty(accessTokenStr)) {
            uri.appendQueryParameter("access_token", accessTokenStr);
          } else {
            // Fall back to the app's client token
            String clientToken = SdkSettings.getClientToken();
            String appId;
            if (TextChecks.isNullOrEmpty(clientToken)
                || TextChecks.isNullOrEmpty(appId = SdkSettings.getApplicationId())) {
              Log.d("ImageRequest",
                  "Needs access token to fetch profile picture. Without an access token a default silhoutte picture is returned");
            } else {
              uri.appendQueryParameter("access_token",
                  appId + "|" + clientToken);
            }
          }

          imageUri = uri.build();
        }

        ((com.bumptech.glide.i_2) com.bumptech.glide.b_2.c(this).c(this)
            .l()
            .F(imageUri)
            .j())
            .E(profileImage);
      }
    }

    // Change password is offered only for this token source; the view-profile button is never
    // revealed here.
    if (session.getSource() == AuthSession.TokenSource.XILNEX) {
      changePasswordButton.setVisibility(View.VISIBLE);
    }

    // The card and its header are shown only when at least one of their buttons is visible, which
    // here follows the change-password button.
    accountSection.setVisibility(changePasswordButton.getVisibility() == View.VISIBLE ||
        viewProfileButton.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    accountSectionHeader.setVisibility(accountSection.getVisibility());
  }

  /**
   * Shows a progress dialog the user cannot cancel, then queues a request to the accounts/logout
   * endpoint built from the stored app config; the dialog is dismissed on either outcome.
   */
  public final void startLogout() {
    final ProgressDialog dialog = ProgressDialog.show(this, null,
        getString(R.string.account_logout_inProgress), true, false);
    DeviceReport configuration = AppConfig.loadConfig(this);

    Response.Listener<Void> listener = new Response.Listener<Void>() {
      @Override public void onResponse(Void response) {
        dialog.dismiss();
        completeLogout();
      }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        dialog.dismiss();

        final String errorMessage = VolleyUtils.getErrorMessage(error);
        // Connectivity and timeout failures offer a retry that calls startLogout again. Any other
        // error still logs the user out locally, so a rejected request never leaves the user stuck
        // signed in.
        if (error instanceof NoConnectionError || error instanceof NetworkError
            || error instanceof TimeoutError) {
          AlertDialog.Builder builder = new AlertDialog.Builder(AccountSettingActivity.this);
          builder.i(R.string.account_logout_error_title);
          builder.a.f = errorMessage;
          builder.g(R.string.general_retry, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              AccountSettingActivity.this.startLogout();
            }
          });
          builder.e(R.string.general_dismiss, null);
          builder.j();
        } else {
          completeLogout();
        }
      }
    };

    // The tag uses the activity's toString, which stays the same for this instance, so onDestroy
    // can cancel exactly this screen's logout requests.
    String eventId = "logout_" + this;

    // The same stored config supplies both the request headers and the base URL.
    HashMap<String, String> headers = configuration.toParams();
    Uri.Builder builder = ApiUrlBuilder.buildUrl(configuration)
        .appendPath("accounts")
        .appendPath("logout");
    String url = builder.build().toString();
    Request request = new GsonRequest(url, null, listener, errorListener, headers);
    request.setTag(eventId);

    ApiRequestQueue requestQueue = ApiRequestQueue.getSharedInstance();
    requestQueue.add(request);
  }

  @Override public final void onDestroy() {
    super.onDestroy();

    String eventId = "logout_" + this;
    // Cancelling keeps Volley from delivering callbacks that would dismiss dialogs or finish an
    // activity that is already destroyed.
    ApiRequestQueue.getSharedInstance().cancelAll(eventId);
  }

  /**
   * Runs after the server replies or after an error that is not a connectivity problem.
   * AuthLoginManager is logged out only for Facebook sessions with that provider enabled, then the
   * stored account is wiped.
   */
  public final void completeLogout() {
    // Facebook Logout
    if (session.getSource() == AuthSession.TokenSource.FACEBOOK &&
        configuration.entries.contains(AuthResultParser.LoginProvider.FACEBOOK_PROVIDER)) {

      AuthLoginManager fbLogin = AuthLoginManager.getInstance();
      fbLogin.logOut();
    }

    // Clear the current session data
    AppAccount.clear(this);
    Toast.makeText(this, R.string.account_logout_success, Toast.LENGTH_SHORT).show();
    // Reports result code 50 to the caller before closing.
    setResult(50);
    finish();
  }

  @Override public final boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's home button closes the screen, just as back would.
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
