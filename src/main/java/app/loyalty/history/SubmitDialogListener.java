/*
 * Dialog click handler that runs the fragment's top-up validation and submission, whichever dialog
 * button was pressed.
 */
package app.loyalty.history;

import android.content.DialogInterface;

public final class SubmitDialogListener implements DialogInterface.OnClickListener {
  public final TopUpCreditFragment fragment;

  public SubmitDialogListener(TopUpCreditFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    fragment.submitTopUp();
  }
}
