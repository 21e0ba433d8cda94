package app.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import account.LoginCredentials;
import account.LoginRequest;

import accountapi.AccountApi;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.network.ApiRequestQueue;
import app.session.AppConfig;

import com.obtevia.llaollao.R;

import validation.InputValidator;

import java.util.Objects;

/**
 * Allows a User to Login with the application. The entered username and password are validated
 * before the login request is sent.
 */
public abstract class AccountLoginActivity extends AppCompatActivity implements View.OnClickListener {

  /**
   * Public so the listeners and showContent can reach them. They are null until onCreate has run.
   */
  public TextView usernameField;
  public TextView passwordField;
  public ProgressBar progressBar;
  public LinearLayout contentContainer;

  /**
   * Sets up the login layout with the logo and the button listeners and shows the content
   *
   * @param savedInstanceState passes data to the activities if needed
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.loyalty_activity_account_login);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.f();
    }
    ImageView imageBackground = findViewById(R.id.login_logo);
    // The subclass supplies the logo.
    imageBackground.setImageDrawable(getLogoDrawable());
    TextView buttonLogin = findViewById(R.id.account_login);
    TextView buttonRegister = findViewById(R.id.account_register);
    TextView buttonForgot = findViewById(R.id.account_forgotPassword);
    buttonLogin.setOnClickListener(this);
    buttonRegister.setOnClickListener(this);
    buttonForgot.setOnClickListener(this);
    usernameField = findViewById(R.id.account_username);
    passwordField = findViewById(R.id.account_password);
    progressBar = findViewById(R.id.loadingIcon);
    contentContainer = findViewById(R.id.content_container);
    // Starts with the form visible and the progress bar hidden.
    showContent(this);
  }

  /**
   * Shows the content container of the login activity and hides the progress bar
   *
   * @param activity the activity passed for accessing the content in the layout
   */
  public static void showContent(AccountLoginActivity activity) {
    activity.contentContainer.setVisibility(View.VISIBLE);
    activity.progressBar.setVisibility(View.GONE);
  }

  /**
   * Goes back with a fade-in / slide-out-right transition
   */
  @Override
  public final void onBackPressed() {
    super.onBackPressed();
    // Called after super.onBackPressed so the transition applies to this activity closing.
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
  }

  /**
   * Hides the keyboard; on the Sign In button validates the credentials and sends the login
   * request
   */
  @Override
  public void onClick(final View v) {

    final int id = v.getId();
    // The keyboard is hidden for every click, not only for the login button.
    InputValidator.hideKeyboard(this);

    if (id == R.id.account_login) {
      // Both values are trimmed, so surrounding spaces are never sent, not even in the password.
      String username = usernameField.getText().toString().trim();
      String password = passwordField.getText().toString().trim();
      View focusView = null;
      // Both fields are checked so that every error shows at once.
      if (!InputValidator.isValidUsername(username)) {
        usernameField.setError(getString(R.string.account_username_invalid));
        focusView = usernameField;
      } else {
        // Clears an error left over from an earlier attempt.
        usernameField.setError(null);
      }
      if (!InputValidator.isValidPassword(password)) {
        passwordField.setError(getString(R.string.account_password_invalid));
        // Checked last, so the password field takes focus when both fields fail.
        focusView = passwordField;
      } else {
        passwordField.setError(null);
      }
      if (focusView != null) {
        focusView.requestFocus();
      } else {
        // The form stays hidden until a listener or onStop calls showContent or the activity finishes.
        contentContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        LoginRequest request = new LoginRequest(new LoginCredentials(username, password), null);
        // The activity is passed as the request tag, which is what onStop cancels by.
        AccountApi.login(AccountLoginActivity.this, AppConfig.loadConfig(AccountLoginActivity.this),
            request, new ActivationSuccessListener(AccountLoginActivity.this, username),
            new LoginErrorListener(AccountLoginActivity.this), AccountLoginActivity.this);
      }
    }
  }

  /**
   * Cancels the pending requests tagged with this activity
   */
  @Override
  public final void onStop() {
    super.onStop();
    // Stops pending requests so their listeners do not update a stopped activity. requireNonNull
    // throws if there is no shared queue.
    Objects.requireNonNull(ApiRequestQueue.getSharedInstance()).cancelAll(this);
    // No listener will show the form again, so it is shown here for when the user returns.
    showContent(this);
  }

  /**
   * Returns the logo shown on the login screen
   */
  public abstract Drawable getLogoDrawable();
}
