/*
 * Runnable on the LoyaltyAuthActivity that hides the loading icon, builds a slide-animated
 * transaction, and places a new ProviderSelectionFragment carrying the activity's session
 * configuration into the container view.
 */
package app.auth.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.auth2.presenter.LoyaltyAuthActivity;
import com.obtevia.loyalty.auth2.presenter.ProviderSelectionFragment;

import auth.AuthResultParser;

public final class LoyaltyAuthRunnable implements Runnable {
    public final LoyaltyAuthActivity activity;

    public LoyaltyAuthRunnable(LoyaltyAuthActivity authActivity) {
        this.activity = authActivity;
    }

    @Override
    public final void run() {
        // GONE, so the icon also gives up its layout space.
        this.activity.loadingIcon.setVisibility(View.GONE);
        LoyaltyAuthActivity authActivity = this.activity;
        // Forward moves slide in from the right and out to the left; popping back reverses the
        // direction.
        BackStackRecord transaction = Helpers.newAnimatedTransaction(authActivity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        AuthResultParser.LoginSession configuration = authActivity.configuration;
        int defaultValue = ProviderSelectionFragment.DEFAULT_VALUE;
        Bundle arguments = new Bundle();
        // The session configuration is stored as a Parcelable under "CONFIGURATION_PAYLOAD", so
        // AuthResultParser.LoginSession must implement Parcelable.
        arguments.putParcelable("CONFIGURATION_PAYLOAD", configuration);
        // Arguments are attached before the fragment enters the transaction, since a fragment's
        // arguments cannot be replaced once its state is saved.
        Fragment fragment = new ProviderSelectionFragment();
        fragment.setArguments(arguments);
        transaction.g(io.evdezo.R.id.container, fragment);
        transaction.d();
    }
}
