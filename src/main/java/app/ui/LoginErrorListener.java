package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.network.VolleyUtils;

import com.obtevia.llaollao.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * An {@link ApiCallbacks.ErrorListener} for a failed login request; it shows the content again
 * and displays the error message in a dialog
 */
public final class LoginErrorListener implements Response.ErrorListener {

  public final AccountLoginActivity activity;

  public LoginErrorListener(AccountLoginActivity loginActivity) {
    this.activity = loginActivity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // The form is shown again before the dialog so the user can retry after dismissing it.
    AccountLoginActivity.showContent(activity);
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    // The message text is taken from the ApiError.
    String errorDescription = VolleyUtils.getErrorMessage(error);
    builder.a.f = errorDescription;
    builder.a.m = true;
    builder.e(R.string.general_cancel, null);
    builder.j();
  }
}
