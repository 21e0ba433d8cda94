/*
 * Handles a failed username check by closing the progress dialog and, if the fragment still has an
 * activity, showing the error message in a dialog with retry and cancel.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obtevia.llaollao.R;

import app.network.VolleyUtils;

public final class UsernameErrorListener implements Response.ErrorListener {
   public final UsernameFragment fragment;
   public final ProgressDialog dialog;
   /**
    * Stored with the fragment and dialog; RetryClickListener receives this whole listener, so it
    * can reach all three.
    */
   public final String username;

   @Override
   public final void onErrorResponse(final VolleyError error) {
      this.dialog.dismiss();
      // The fragment may have detached while the request was in flight. With no activity, no
      // dialog can be built, so the error is dropped once the progress dialog is closed.
      if (fragment.getActivity() == null) {
         return;
      }

      // Cancel has no handler and only closes the dialog, and retry is handled by
      // RetryClickListener.
      String message = VolleyUtils.getErrorMessage(error);
      (new AlertDialog.Builder(fragment.getActivity(), R.style.AuthAlertDialogStyle)).setMessage(message).setCancelable(true).setPositiveButton(R.string.general_retry, (DialogInterface.OnClickListener)(new RetryClickListener(this))).setNegativeButton(R.string.general_cancel, (DialogInterface.OnClickListener)null).show();
   }

   public UsernameErrorListener(final UsernameFragment fragment, final ProgressDialog dialog, final String username) {
      super();
      this.fragment = fragment;
      this.dialog = dialog;
      this.username = username;
   }
}
