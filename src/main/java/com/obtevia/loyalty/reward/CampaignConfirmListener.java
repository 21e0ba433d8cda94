/*
 * Handles the close button of the success dialog. It reaches the campaign fragment through the
 * owning VoucherPurchaseListener and, if that fragment still has a listener, tells the listener
 * that a voucher was purchased.
 */
package com.obtevia.loyalty.reward;

import android.content.DialogInterface;

public final class CampaignConfirmListener implements DialogInterface.OnClickListener {
  public final VoucherPurchaseListener owner;

  public CampaignConfirmListener(VoucherPurchaseListener owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (owner.fragment.listener != null) owner.fragment.listener.onVoucherPurchased();
  }
}
