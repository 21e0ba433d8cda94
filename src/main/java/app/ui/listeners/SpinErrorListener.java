package app.ui.listeners;

import com.obtevia.llaollao.R;
import com.obtevia.llaollao.activity.SpinWheelActivity;

import app.network.VolleyUtils;
import i3.q_2;
import i3.v_2;

/**
 * Stops the wheel animation and shows the error from a failed spin. No progress dialog is involved
 * here.
 */
public final class SpinErrorListener implements q_2.a_2 {
    public final SpinWheelActivity activity;

    public SpinErrorListener(SpinWheelActivity spinWheelActivity) {
        this.activity = spinWheelActivity;
    }

    @Override // i3.q_2.a_2
    public final void onErrorResponse(v_2 error) {
        this.activity.rewardImage.clearAnimation();
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(this.activity);
        String errorMessage = VolleyUtils.getErrorMessage(error);
        builder.a.f = errorMessage;
        builder.h(this.activity.getString(R.string.general_cancel), null);
        builder.j();
    }
}
