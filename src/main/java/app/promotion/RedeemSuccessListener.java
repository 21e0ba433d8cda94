/*
 * Success listener for a redeem request on RewardsFragment: it dismisses the progress dialog,
 * empties the promo code input and reloads the voucher list.
 */
package app.promotion;

import android.app.ProgressDialog;

import com.obtevia.llaollao.fragment.RewardsFragment;
import com.android.volley.Response;

public final class RedeemSuccessListener implements Response.Listener<Void> {
        public final RewardsFragment fragment;
        public final ProgressDialog progressDialog;

        public RedeemSuccessListener(RewardsFragment fragment, ProgressDialog progressDialog) {
            this.fragment = fragment;
            this.progressDialog = progressDialog;
        }

        @Override
        public final void onResponse(Void response) {
            this.progressDialog.dismiss();
            // Emptying the field before reloading leaves the screen ready for the next code.
            this.fragment.promoCodeInput.setText("");
            this.fragment.loadVouchers();
        }
    }
