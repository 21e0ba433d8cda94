/*
 * Provides a form for changing the password of the signed-in account. onCreate closes the screen
 * for users whose token source is FACEBOOK, then makes this activity the change button's click
 * handler. onClick checks all three fields, marks each error and moves focus to one failing field.
 * Only when every check passes does it send the trimmed current and new passwords through
 * AccountApi while a progress dialog is shown. The same dialog is given to both the success and
 * the error listener built for the call.
 */
package com.obtevia.llaollao.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obtevia.llaollao.R;

import accountapi.AccountApi;
import account.AuthSession;
import app.auth.ui.Helpers;
import app.session.AppAccount;
import app.session.AppConfig;
import app.session.CurrentUser;
import app.ui.listeners.ChangePasswordErrorListener;
import app.ui.listeners.ChangePasswordSuccessListener;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    public EditText currentPasswordField, newPasswordField, retypePasswordField;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().u("change password");
            getSupportActionBar().n(true);
        }

        CurrentUser currentUser = AppAccount.loadUser(this);
        // These users are closed out at once. If no user is stored, currentUser is null and the
        // form stays open.
        if (currentUser != null && currentUser.getSource().equals(AuthSession.TokenSource.FACEBOOK)) {
            finish();
        }
        currentPasswordField = findViewById(R.id.currentPasswordInput);
        newPasswordField = findViewById(R.id.newPasswordInput);
        retypePasswordField = findViewById(R.id.retypePasswordInput);
        findViewById(R.id.btnChangePassword).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnChangePassword) {
            // cancel records whether any check failed. focusView ends up as the last field that
            // failed, checked in the order current, new, retype.
            boolean cancel = false;
            View focusView = null;

            // The text is trimmed before the empty test, so a field holding only spaces counts as
            // empty.
            if (!currentPasswordField.getText().toString().trim().isEmpty()) {
                currentPasswordField.setError(null);
            } else {
                currentPasswordField.setError(getString(R.string.required));
                focusView = currentPasswordField;
                cancel = true;
            }

            if (!newPasswordField.getText().toString().trim().isEmpty()) {
                newPasswordField.setError(null);
            } else {
                newPasswordField.setError(getString(R.string.required));
                focusView = newPasswordField;
                cancel = true;
            }

            if (!retypePasswordField.getText().toString().trim().isEmpty()) {
                retypePasswordField.setError(null);
            } else {
                retypePasswordField.setError(getString(R.string.required));
                focusView = retypePasswordField;
                cancel = true;
            }

            // This check runs after the required checks, so a mismatch message replaces the retype
            // field's earlier message. For example, new "abc" with retype "abd" sets the mismatch
            // error and cancels the request.
            if (!Helpers.getTrimmedText(newPasswordField).equals(retypePasswordField.getText().toString().trim())) {
                retypePasswordField.setError(getString(R.string.account_password_retype_error));
                focusView = retypePasswordField;
                cancel = true;
            } else {
                retypePasswordField.setError(null);
            }

            if (cancel) {
                focusView.requestFocus();
            } else {
                // The values sent are trimmed, the same form the checks above tested.
                String currentPassword = Helpers.getTrimmedText(currentPasswordField);
                String newPassword = Helpers.getTrimmedText(newPasswordField);
                // indeterminate is false and cancelable is false, so the user cannot dismiss the
                // dialog while the request runs.
                ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.general_pleaseWait),
                        false, false);

                AccountApi.changePassword(this, AppConfig.loadConfig(this), currentPassword, newPassword, new ChangePasswordSuccessListener(this, progressDialog), new ChangePasswordErrorListener(this, progressDialog), this);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home item does the same as the Back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
