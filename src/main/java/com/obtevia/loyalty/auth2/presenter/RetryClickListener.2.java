package com.obtevia.loyalty.auth2.presenter;

import android.content.DialogInterface;

/**
 * Retry button handler. Going through submitUsername repeats local validation and opens a fresh
 * progress dialog.
 */
public final class RetryClickListener implements DialogInterface.OnClickListener {
   public final UsernameErrorListener owner;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      UsernameFragment fragment = this.owner.fragment;
      String username = this.owner.username;
      fragment.submitUsername(username);
   }

   public RetryClickListener(final UsernameErrorListener owner) {
      this.owner = owner;
   }
}
