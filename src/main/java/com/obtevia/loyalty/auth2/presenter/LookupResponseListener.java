/*
 * Handles a successful client lookup by closing the progress dialog and sending the host on to
 * verification with the returned serial number.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.app.ProgressDialog;

import com.android.volley.Response;

import account.DeviceRequest;
import lookup.LookupIdentifierType;

public final class LookupResponseListener implements Response.Listener<DeviceRequest> {
   public final ClientLookupFragment owner;
   public final ProgressDialog dialog;
   /**
    * The untrimmed text the user typed, forwarded as the lookup value.
    */
   public final String identifier;

   @Override
   public final void onResponse(DeviceRequest response) {
      // Dismissed before the null check, so the dialog closes even when the response is null and
      // nothing else happens.
      this.dialog.dismiss();
      if (response != null) {
         ClientLookupFragment fragment = this.owner;
         ClientLookupFragment.ClientLookupListener listener = fragment.listener;
         if (listener != null) {
            // Type and pre-filled identifier are read from the fragment when the response arrives,
            // not captured when the request was sent.
            LookupIdentifierType lookupType = fragment.lookupType;
            String prefilledIdentifier = fragment.prefilledIdentifier;
            String serialNumber = response.getSerialNumber();
            String lookupValue = this.identifier;
            listener.openClientVerification(lookupType, prefilledIdentifier, serialNumber, lookupValue);
         }
      }

   }

   public LookupResponseListener(final ClientLookupFragment owner, final ProgressDialog dialog, final String identifier) {
      super();
      this.owner = owner;
      this.dialog = dialog;
      this.identifier = identifier;
   }
}
