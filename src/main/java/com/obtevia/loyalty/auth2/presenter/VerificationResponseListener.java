/*
 * Handles a successful verification by closing the progress dialog and passing the returned
 * profile to the host.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.app.ProgressDialog;

import com.android.volley.Response;

import account.Profile;

public final class VerificationResponseListener implements Response.Listener<Profile> {
   public final ClientVerificationFragment owner;
   public final ProgressDialog dialog;

   @Override
   public final void onResponse(Profile profile) {
      // Dismissal comes first, so a null profile still closes the dialog and then ends silently.
      // The host is also skipped when the fragment has detached.
      this.dialog.dismiss();
      if (profile != null) {
         ClientVerificationFragment.VerificationListener listener = this.owner.listener;
         if (listener != null) {
            listener.onVerified(profile);
         }
      }

   }

   public VerificationResponseListener(final ClientVerificationFragment owner, final ProgressDialog dialog) {
      super();
      this.owner = owner;
      this.dialog = dialog;
   }
}
