/*
 * Screen that asks for a username to reset a password. It requires AppAccount.loadUser to return a
 * user and otherwise closes straight away. onClick checks the trimmed username and, when it
 * passes, hides the form behind the progress bar. finish, back and creation all use a fade
 * transition, and onStop cancels queued requests tied to this activity.
 */
package com.obtevia.loyalty.activity;

import app.network.ApiRequestQueue;
import app.session.AppAccount;
import validation.InputValidator;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obtevia.llaollao.R;

public class AccountResetPasswordActivity extends AppCompatActivity implements View.OnClickListener {
	public ProgressBar progressBar;
	public ScrollView contentContainer;
	public EditText usernameField;

	@Override
	public final void finish() {
		super.finish();
		// Fading here, in onBackPressed and in onCreate makes entering and leaving the screen look
		// the same.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.action_reset_password) {
			InputValidator.hideKeyboard(this);
			boolean isValid = true;
			View focusView = null;

			if (!InputValidator.isValidUsername(usernameField.getText().toString().trim())) {
				usernameField.setError(getString(R.string.account_username_error));
				isValid = false;
				focusView = usernameField;
			} else {
				usernameField.setError(null);
			}

			// focusView is set whenever isValid is false, so requestFocus never sees null here.
			if (!isValid) {
				focusView.requestFocus();
			} else {
				contentContainer.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without a loaded user, the activity shows a toast, finishes and returns before any content
		// view or field is set up.
		if (AppAccount.loadUser(this) == null) {
			Toast.makeText(this, "Sign in required", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		setContentView(R.layout.loyalty_activity_account_reset_password);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("Reset Password");
		}

		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		this.progressBar = findViewById(R.id.loadingIcon);
		this.contentContainer = findViewById(R.id.content_container);

		usernameField = findViewById(R.id.account_username);

		Button usernameSubmitButton = findViewById(R.id.action_reset_password);
		usernameSubmitButton.setOnClickListener(this);

		contentContainer.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onStop() {
		super.onStop();
		// Cancelling on stop rather than on destroy also drops pending requests when the screen
		// only goes to the background.
		ApiRequestQueue.getSharedInstance().cancelAll(this);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch(id) {
			case android.R.id.home:
				// Up goes through the overridden finish(), so it also gets the fade transition.
				finish();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
