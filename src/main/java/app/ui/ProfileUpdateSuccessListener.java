/*
 * Handles a successful profile update: while the activity is not finishing, it closes the progress
 * dialog, shows a short confirmation toast and has the activity reload the profile.
 */
package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.activity.AccountProfileActivity;

import com.android.volley.Response;

/**
 * A {@link ApiCallbacks.ResponseListener} with a {@link Void} response after updating the user's
 * profile information
 */
public final class ProfileUpdateSuccessListener implements Response.Listener<account.AuthSession> {

  public final AccountProfileActivity activity;
  public final ProgressDialog dialog;

  public ProfileUpdateSuccessListener(AccountProfileActivity activity, ProgressDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onResponse(account.AuthSession meta) {
    // The response body is never read, and a finishing activity gets no dismissal, toast or
    // reload.
    if (!activity.isFinishing()) {
      dialog.dismiss();
      Toast.makeText(activity, R.string.account_profileUpdate_success,
          Toast.LENGTH_SHORT).show();
      activity.loadProfile();
    }
  }
}
