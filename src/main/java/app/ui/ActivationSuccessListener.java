package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import account.AuthSession;

import app.session.AppAccount;
import app.session.CurrentUser;

import com.obtevia.llaollao.R;

import com.android.volley.Response;

/**
 * Saves a new {@link CurrentUser} through {@link AppAccount} from the {@link AuthSession} of a
 * successful login and closes the login screen; shows a server error otherwise
 */
public final class ActivationSuccessListener
    implements Response.Listener<AuthSession> {

  public final AccountLoginActivity activity;
  public final String username;

  public ActivationSuccessListener(AccountLoginActivity accountActivity, String username) {
    this.activity = accountActivity;
    this.username = username;
  }

  @Override
  public void onResponse(AuthSession success) {
    // ok stays false for a null session, so that case takes the error path.
    boolean ok = false;
    if (success != null) {
      // Only the username, verified flag and token come from the login. The id and date strings
      // are fixed values.
      CurrentUser user = new CurrentUser("90000000", username, success.isVerified(), "13/2/2018",
          success.getToken(), AuthSession.TokenSource.UNKNOWN, "14/2/2018");
      // A failed save is treated like a server error.
      ok = AppAccount.saveUser(activity, user);
    }
    if (ok) {
      AccountLoginActivity.showContent(activity);
      // The result is set before finish() so the caller receives RESULT_OK.
      activity.setResult(Activity.RESULT_OK, new Intent());
      activity.finish();
    } else {
      Toast.makeText(activity, R.string.general_serverError, Toast.LENGTH_SHORT).show();
      // The form is shown again so the user can retry.
      AccountLoginActivity.showContent(activity);
    }
  }
}
