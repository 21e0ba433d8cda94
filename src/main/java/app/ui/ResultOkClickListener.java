package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * An OK {@link DialogInterface.OnClickListener} after a successful change
 * of the user's password; it finishes the activity with an OK result
 */
public final class ResultOkClickListener implements DialogInterface.OnClickListener {

  public final PasswordChangeSuccessListener host;

  /**
   * Construct a new OK click listener with the given context
   *
   * @param host passes an activity context for setting intent result and finishing the
   *         activity
   */
  public ResultOkClickListener(PasswordChangeSuccessListener host) {
    this.host = host;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Intent data = new Intent();
    // The result is set before finish() so the caller receives RESULT_OK. The Intent carries no
    // extras.
    host.activity.setResult(Activity.RESULT_OK, data);
    host.activity.finish();
  }
}
