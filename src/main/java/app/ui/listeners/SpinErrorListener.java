/*
 * Handles a failed spin request. It clears the animation on the reward image, then passes the
 * error text from VolleyUtils.getErrorMessage and the cancel label to a b_2.a_2 builder.
 */
package app.ui.listeners;

import com.obtevia.llaollao.R;
import com.obtevia.llaollao.activity.SpinWheelActivity;

import app.network.VolleyUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SpinErrorListener implements Response.ErrorListener {
    public final SpinWheelActivity activity;

    public SpinErrorListener(SpinWheelActivity spinWheelActivity) {
        this.activity = spinWheelActivity;
    }

    @Override // i3.q_2.a_2
    public final void onErrorResponse(VolleyError error) {
        // Unlike the load-error listener, this path leaves canSpin unchanged.
        this.activity.rewardImage.clearAnimation();
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(this.activity);
        String errorMessage = VolleyUtils.getErrorMessage(error);
        builder.a.f = errorMessage;
        builder.h(this.activity.getString(R.string.general_cancel), null);
        builder.j();
    }
}
