/*
 * Handles a failed user profile request by first dismissing the progress dialog. Then, if the
 * activity is still active, it shows the error message in a non-cancelable alert styled with the
 * auth dialog theme.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import app.network.VolleyUtils;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.activity.UserProfileActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Displays an {@link AlertDialog} with the server failed response of a user profile update
 */
public final class UserProfileErrorListener implements Response.ErrorListener {

  public final UserProfileActivity activity;
  public final ProgressDialog dialog;

  public UserProfileErrorListener(UserProfileActivity activity, ProgressDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    dialog.dismiss();
    // Because the dismissal comes before this check, the dialog closes even when no alert follows
    // for a finishing activity.
    if (activity.isFinishing()) {
      return;
    }
    String description = VolleyUtils.getErrorMessage(error);
    // Since the alert is not cancelable, the user has to close it with the dismiss button.
    new AlertDialog.Builder(activity, R.style.AuthAlertDialogStyle)
        .setMessage(description).setCancelable(false)
        .setNegativeButton(R.string.general_dismiss, null)
        .show();
  }
}
