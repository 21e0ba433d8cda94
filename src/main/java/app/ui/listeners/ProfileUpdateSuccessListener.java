/*
 * Handles a successful profile update. It dismisses the progress dialog, shows a short success
 * toast, sets the activity's result to OK with an empty Intent, and reloads the profile through
 * loadProfile. The AuthSession passed in is not read.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.obtevia.llaollao.R;
import com.obtevia.llaollao.activity.CustomUserProfileActivity;

import com.android.volley.Response;

public final class ProfileUpdateSuccessListener implements Response.Listener<account.AuthSession> {
    public final CustomUserProfileActivity activity;
    public final ProgressDialog progressDialog;

    public ProfileUpdateSuccessListener(CustomUserProfileActivity customUserProfileActivity, ProgressDialog progressDialog) {
        this.activity = customUserProfileActivity;
        this.progressDialog = progressDialog;
    }

    @Override // i3.q_2.b_2
    public final void onResponse(account.AuthSession response) {
        this.progressDialog.dismiss();
        Toast.makeText(this.activity, R.string.account_profileUpdate_success, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        int i = CustomUserProfileActivity.DEFAULT_CODE;
        // -1 is the value of Activity.RESULT_OK, so whoever started this screen for a result sees
        // success once it finishes.
        this.activity.setResult(-1, intent);
        this.activity.loadProfile();
    }
}
