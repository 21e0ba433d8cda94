package app.reward.ui;

import android.os.Bundle;
import android.view.View;

import rewards.Reward;

/**
 * Listing screen limited to rewards with the active status.
 *
 */
public class ActiveScreenFragment extends RedemptionDialogFragment {

    @Override
    public final void onViewCreated(View view, Bundle arguments) {
        super.onViewCreated(view, arguments);
        // Runs after super.onViewCreated, so the parent's view setup finishes before the status is
        // set.
        statusFilter.addStatus(Reward.Status.ACTIVE);
    }

}
