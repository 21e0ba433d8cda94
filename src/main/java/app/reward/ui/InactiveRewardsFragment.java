/*
 * Reward list restricted to rewards that can no longer be used: once the parent has set up its
 * view, it adds the redeemed, expired and voided statuses to the inherited status filter.
 */
package app.reward.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import rewards.Reward;

public class InactiveRewardsFragment extends RedemptionDialogFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusFilter.addStatus(Reward.Status.REDEEMED);
        statusFilter.addStatus(Reward.Status.EXPIRED);
        statusFilter.addStatus(Reward.Status.VOIDED);
    }

}
