/*
 * Screen for changing the account password. onCreate binds the three password fields and makes
 * this activity the submit button's click listener. onClick checks the trimmed inputs in a fixed
 * order; if all pass, it swaps the form for the progress bar and calls AccountApi.changePassword
 * with success and error listeners built around this activity. Requests queued under this activity
 * are cancelled in onDestroy.
 */
package com.obtevia.loyalty.activity;

import app.network.ApiRequestQueue;
import app.session.AppConfig;
import app.ui.PasswordChangeErrorListener;
import app.ui.PasswordChangeSuccessListener;
import validation.InputValidator;

import accountapi.AccountApi;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.obtevia.llaollao.R;

public class AccountChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {
	public ProgressBar progressBar;
	public ScrollView contentContainer;
	public EditText currentPasswordField;
	public EditText newPasswordField;
	public EditText retypePasswordField;

	@Override
	public void onClick(View v) {
		InputValidator.hideKeyboard(this);
		boolean isValid = true;
		View focusView = null;

		// Checks stop at the first failing field: current password format, then new differing from
		// current, then new password format, then retype matching new. A new value equal to the
		// current one fails as "same" before its format is looked at.
		if (v.getId() == R.id.action_change_password) {
			if (!InputValidator.isValidPassword(currentPasswordField.getText().toString().trim())) {
				currentPasswordField.setError(getString(R.string.account_password_current_error));
				isValid = false;
				focusView = currentPasswordField;
			} else {
				// Errors left from an earlier attempt are cleared as each field passes.
				currentPasswordField.setError(null);

				// The comparison uses trimmed text, so values differing only in surrounding spaces
				// count as the same password.
				if (newPasswordField.getText().toString().trim().equals(currentPasswordField.getText().toString().trim())) {
					newPasswordField.setError(getString(R.string.account_password_new_error_same));
					isValid = false;
					focusView = newPasswordField;
				} else if (!InputValidator.isValidPassword(newPasswordField.getText().toString().trim())) {
					newPasswordField.setError(getString(R.string.account_password_new_error));
					isValid = false;
					focusView = newPasswordField;
				} else {
					newPasswordField.setError(null);

					if (!retypePasswordField.getText().toString().trim().equals(newPasswordField.getText().toString().trim())) {
						retypePasswordField.setError(getString(R.string.account_password_retype_error));
						isValid = false;
						focusView = retypePasswordField;
					} else {
						retypePasswordField.setError(null);
					}
				}
			}

			// Only trimmed values are sent, and the form is hidden before the request is issued.
			if (isValid) {
				String currentPassword = currentPasswordField.getText().toString().trim();
				String newPassword = newPasswordField.getText().toString().trim();

				contentContainer.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				// The last argument is this activity, the same object that onDestroy passes to
				// cancelAll.
				AccountApi.changePassword(
					this,
					AppConfig.loadConfig(this),
					currentPassword,
					newPassword,
					new PasswordChangeSuccessListener(this),
					new PasswordChangeErrorListener(this),
					this
				);
			}
		}

		// Focus goes to the first invalid field. It stays null when every check passed.
		if (focusView != null) {
			focusView.requestFocus();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loyalty_activity_account_password_change);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("Change Password");
		}

		this.progressBar = findViewById(R.id.loadingIcon);
		this.contentContainer = findViewById(R.id.content_container);

		currentPasswordField = findViewById(R.id.currentPasswordField);
		newPasswordField = findViewById(R.id.newPasswordField);
		retypePasswordField = findViewById(R.id.retypePasswordField);

		Button passwordSubmitButton = findViewById(R.id.action_change_password);
		passwordSubmitButton.setOnClickListener(this);

		contentContainer.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Unregisters this activity from the shared request queue when it is destroyed.
		ApiRequestQueue.getSharedInstance().cancelAll(this);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch(id) {
			case android.R.id.home:
				// Up navigation reports RESULT_CANCELED to the caller before closing.
				this.setResult(RESULT_CANCELED);
				finish();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
