/*
 * Keeps a button enabled exactly while the watched text is non-empty, updating on every change.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

public final class LookupButtonWatcher implements TextWatcher {
   public final Button button;

   @Override
   public final void afterTextChanged(Editable editable) {
   }

   @Override
   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      // Any character counts, so a field holding only spaces still enables the button;
      // ClientLookupFragment rejects that case on click.
      boolean hasText = text.length() != 0;
      this.button.setEnabled(hasText);
   }

   public LookupButtonWatcher(final Button button) {
      super();
      this.button = button;
   }
}
