/*
 * Click handler that only asks the held RewardsFragment to load its vouchers again; it keeps no
 * state of its own.
 */
package app.promotion;

import android.view.View;

import com.obtevia.llaollao.fragment.RewardsFragment;

/**
 * Loads the vouchers again when clicked.
 */
public final class RewardsRedeemClickListener implements View.OnClickListener {
    public final RewardsFragment fragment;

    public RewardsRedeemClickListener(RewardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.loadVouchers();
    }
}
