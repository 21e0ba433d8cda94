/*
 * Click listener bound to one RewardsFragment; a click only calls updateLoginState, which does the
 * reload.
 */
package listeners;

import android.view.View;

import com.obtevia.llaollao.fragment.RewardsFragment;

/**
 * Retry button of the Rewards tab's error view: loads the vouchers and the member card again.
 */
public final class RewardsErrorRetryListener implements View.OnClickListener {

    public final RewardsFragment fragment;

    public RewardsErrorRetryListener(RewardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored, so every click triggers the same refresh.
        fragment.updateLoginState();
    }
}
