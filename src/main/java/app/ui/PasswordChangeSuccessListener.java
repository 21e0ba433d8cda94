package app.ui;

import android.view.View;

import app.format.DialogUtils;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.activity.AccountChangePasswordActivity;

import com.android.volley.Response;

/**
 * A {@link ApiCallbacks.ResponseListener} with a {@link Void} response after a password change.
 * It shows a success dialog, otherwise it hides the content view and shows the progress bar
 */
public final class PasswordChangeSuccessListener implements Response.Listener<Void> {

  public final AccountChangePasswordActivity activity;

  /**
   * Construct a Success Listener using a AccountChangePasswordActivity's Context
   *
   * @param activity passes an activity context for using it in dialog builder
   */
  public PasswordChangeSuccessListener(AccountChangePasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Void response) {
    // A Void response is always null, so the dialog shows unless the activity is finishing. The
    // else branch runs only while it is finishing.
    if (response == null && !activity.isFinishing()) {
      // The close button's listener finishes the activity with an OK result.
      DialogUtils.createAlertBuilder(activity, activity.getString(R.string.general_success),
          activity.getString(R.string.account_password_change_success),
          activity.getString(R.string.general_close), new ResultOkClickListener(this)).j();
    } else {
      activity.contentContainer.setVisibility(View.GONE);
      activity.progressBar.setVisibility(View.VISIBLE);
    }
  }
}
