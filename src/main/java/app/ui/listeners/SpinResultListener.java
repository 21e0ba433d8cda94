/*
 * Handles the result of a spin. It stops the reward image's animation, then reads the won
 * voucher's id from the response, treating a missing voucher master as id 0. Id 0 leads to a fixed
 * no-win message. Any other id is turned into a display name by a fixed table and shown in a
 * SpinWheelRewardDialog.
 */
package app.ui.listeners;

import android.content.Context;

import com.obtevia.llaollao.R;
import com.obtevia.llaollao.activity.SpinWheelActivity;

import com.android.volley.Response;

import loyalty.dialog.SpinWheelRewardDialog;

import luckydraw.LuckyDrawWin;

import java.util.Objects;

public final class SpinResultListener implements Response.Listener<LuckyDrawWin> {
    public final SpinWheelActivity activity;

    public SpinResultListener(SpinWheelActivity spinWheelActivity) {
        this.activity = spinWheelActivity;
    }

    @Override // i3.q_2.b_2
    public final void onResponse(LuckyDrawWin luckyDrawWin) {
        long voucherId;
        String voucherName;
        LuckyDrawWin luckyDrawWin2 = luckyDrawWin;
        this.activity.rewardImage.clearAnimation();
        // A null voucher master becomes 0, so an id of 0 sent by the server is handled the same
        // way as no win.
        if (luckyDrawWin2.getVoucherMaster() == null) {
            voucherId = 0;
        } else {
            voucherId = luckyDrawWin2.getVoucherMaster().getId();
        }
        final Context context = this.activity;
        // Throws NullPointerException if the listener was built with a null activity.
        Objects.requireNonNull(context);
        if (voucherId == 0) {
            androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(context);
            builder.a.f = "Uh oh, you didn't win anything";
            builder.h(context.getString(R.string.general_dismiss), null);
            builder.j();
            return;
        }
        // Display name of the won voucher
        switch ((int) voucherId) {
            case 90021:
                voucherName = "Buy 1 Free 1 Smoothie Voucher";
                break;
            case 90022:
                voucherName = "Free 1 Topping Voucher";
                break;
            case 90023:
                voucherName = "10% Discount Voucher";
                break;
            case 90024:
                voucherName = "RM5 Cash Voucher";
                break;
            case 90025:
                voucherName = "Free 1 Petitllao Voucher";
                break;
            default:
                voucherName = "";
                break;
        }
        final SpinWheelRewardDialog spinWheelRewardDialog = new SpinWheelRewardDialog(context, voucherName);
        spinWheelRewardDialog.show();
    }

}
