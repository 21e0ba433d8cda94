/*
 * Reacts to a failed profile update by dismissing the progress dialog and showing the server's
 * error message in an alert with a dismiss button, unless the activity is already finishing.
 */
package app.ui;

import android.app.ProgressDialog;

import app.format.DialogUtils;
import app.network.VolleyUtils;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.activity.AccountProfileActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles an {@link ApiCallbacks.ErrorListener} after updating the user's profile information
 */
public final class ProfileUpdateErrorListener implements Response.ErrorListener {

  public final AccountProfileActivity activity;
  public final ProgressDialog dialog;

  public ProfileUpdateErrorListener(AccountProfileActivity activity, ProgressDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onErrorResponse(final VolleyError error) {

    // When the activity is finishing, nothing is done at all, so neither the dialog dismissal nor
    // the alert happens.
    if (activity.isFinishing()) {
      return;
    }

    dialog.dismiss();
    String description = VolleyUtils.getErrorMessage(error);

    DialogUtils.createAlertBuilder(activity, null, description,
        activity.getString(R.string.general_dismiss), null).j();
  }
}
