/*
 * Handles the loaded list of lucky draw campaigns. It dismisses the progress dialog, gives the
 * activity a fresh prizeMap, and uses only the first campaign, storing that campaign's id in
 * spinId and each item's voucher id and name in prizeMap. canSpin becomes true when at least one
 * campaign arrived and false when the list is empty.
 */
package app.ui.listeners;

import android.app.ProgressDialog;

import com.obtevia.llaollao.activity.SpinWheelActivity;

import com.android.volley.Response;

import luckydraw.LuckyDrawCampaign;
import luckydraw.LuckyDrawItem;

import java.util.HashMap;
import java.util.List;

public final class SpinWheelLoadSuccessListener implements Response.Listener<List<LuckyDrawCampaign>> {
    public final SpinWheelActivity activity;
    public final ProgressDialog progressDialog;

    public SpinWheelLoadSuccessListener(SpinWheelActivity spinWheelActivity, ProgressDialog progressDialog) {
        this.activity = spinWheelActivity;
        this.progressDialog = progressDialog;
    }

    @Override // i3.q_2.b_2
    public final void onResponse(List<LuckyDrawCampaign> list) {
        List<LuckyDrawCampaign> list2 = list;
        this.progressDialog.dismiss();
        // The map is replaced before the empty check, so an empty response also clears prizes left
        // from an earlier load.
        this.activity.prizeMap = new HashMap<>();
        if (list2.isEmpty()) {
            this.activity.canSpin = false;
            return;
        }
        this.activity.spinId = String.valueOf(list2.get(0).getId());
        for (LuckyDrawItem luckyDrawItem : list2.get(0).getItems()) {
            // Items without a voucher master are skipped. If two items share a voucher id, the
            // later name overwrites the earlier one.
            if (luckyDrawItem.getVoucherMaster() != null) {
                this.activity.prizeMap.put(luckyDrawItem.getVoucherMaster().getId(), luckyDrawItem.getVoucherMaster().getName());
            }
        }
        this.activity.canSpin = true;
    }
}
