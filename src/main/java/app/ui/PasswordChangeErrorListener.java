package app.ui;

import android.content.Intent;
import android.view.View;

import app.format.DialogUtils;
import app.network.VolleyUtils;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.activity.AccountChangePasswordActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * An {@link ApiCallbacks.ErrorListener} for a failed response of the change password process
 */
public final class PasswordChangeErrorListener implements Response.ErrorListener {

  /**
   * Request code that comes back to the activity's onActivityResult when the login screen returns.
   */
  private static final int LOGIN_REQUEST = 20002;

  public final AccountChangePasswordActivity activity;

  /**
   * Constructs a Error Listener using a AccountChangePasswordActivity's Context
   *
   * @param activity passes an activity context for using it in dialog builder
   */
  public PasswordChangeErrorListener(AccountChangePasswordActivity activity) {
    this.activity = activity;
  }

  /**
   * Opens the login screen on an unauthorized response, otherwise displays an alert dialog with
   * the error message
   *
   * @param error the error response of the request
   */
  @Override
  public void onErrorResponse(VolleyError error) {
    String errorDescription = VolleyUtils.getErrorMessage(error);
    // The form is restored before branching, so both the login redirect and the dialog leave it
    // visible.
    activity.contentContainer.setVisibility(View.VISIBLE);
    activity.progressBar.setVisibility(View.GONE);
    // networkResponse is null when no HTTP response arrived, so it is checked before reading the
    // status code.
    if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
      Intent i = new Intent(activity, LoginActivity.class);
      activity.startActivityForResult(i, LOGIN_REQUEST);
    } else {
      // No dialog is shown on a finishing activity, since it has no window left to attach to.
      if (!activity.isFinishing()) {
        DialogUtils.buildAlert(activity, null, errorDescription,
            activity.getString(R.string.general_close), null, null).j();
      }
    }
  }
}
