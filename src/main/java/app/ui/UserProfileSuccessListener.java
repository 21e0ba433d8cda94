package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.activity.UserProfileActivity;

import com.android.volley.Response;

/**
 * A {@link ApiCallbacks.ResponseListener} for a {@link Void} response of a user profile update.
 * It dismisses the progress dialog, confirms the update, reloads the profile and sets an OK
 * result on the activity
 */
public final class UserProfileSuccessListener implements Response.Listener<account.AuthSession> {

  public final UserProfileActivity activity;
  public final ProgressDialog dialog;

  public UserProfileSuccessListener(UserProfileActivity activity, ProgressDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onResponse(account.AuthSession meta) {
    // The progress dialog is dismissed before the confirmation toast.
    dialog.dismiss();
    Toast.makeText(activity, R.string.account_profileUpdate_success,
        Toast.LENGTH_SHORT).show();
    // Reloads the profile so the screen shows the saved values.
    activity.loadProfile();
    Intent data = new Intent();
    // The activity is not finished here. The caller receives RESULT_OK once the user leaves the
    // screen.
    activity.setResult(Activity.RESULT_OK, data);
  }
}
