/*
 * Handles the confirm button of the redemption dialog by asking the fragment's redeem presenter to
 * redeem its current item with the session token, and does nothing while the fragment holds no
 * item.
 */
package app.reward.ui;

import android.content.DialogInterface;

public final class RedeemConfirmListener implements DialogInterface.OnClickListener {
    public final RewardCatalogueContentFragment fragment;

    public RedeemConfirmListener(final RewardCatalogueContentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (fragment.catalogue != null) {
            fragment.redeemPresenter.loadMessage(fragment.getSession().getToken(), fragment.catalogue.id);
        }
    }
}
