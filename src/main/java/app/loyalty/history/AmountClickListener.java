/*
 * Copies a tapped amount button's tag into the top-up fragment's chip amount input and hides the
 * keyboard.
 */
package app.loyalty.history;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import validation.InputValidator;

public final class AmountClickListener implements View.OnClickListener {
  public final TopUpCreditFragment fragment;
  public final MaterialButton button;

  public AmountClickListener(TopUpCreditFragment fragment, MaterialButton button) {
    this.fragment = fragment;
    this.button = button;
  }

  @Override
  public final void onClick(View view) {
    TextView amountInput = fragment.topUpAmountChipInput;
    if (amountInput != null) {
      // The tag is the formatted amount set when the buttons were built, so the input gets it
      // without the currency label.
      amountInput.setText(String.valueOf(button.getTag()));
    }
    InputValidator.hideKeyboard(fragment.requireActivity());
  }
}
