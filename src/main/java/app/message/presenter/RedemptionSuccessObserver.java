/*
 * Reacts to a redemption Completable by updating the presenter's view, which must be a
 * RedemptionDialogFragment because both callbacks cast it. Either outcome dismisses the fragment's
 * progress dialog if one exists and builds an alert with the fragment's activity. Success also
 * clears the input field and refreshes the fragment.
 */
package app.message.presenter;

import android.app.Dialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obtevia.llaollao.R;

import app.reward.ui.RedemptionDialogFragment;
import io.reactivex.rxjava3.observers.DisposableCompletableObserver;
import views.RedemptionView;

/**
 * Observer for the redemption result
 */
public final class RedemptionSuccessObserver extends DisposableCompletableObserver {

    public final RedemptionPresenter presenter;

    public RedemptionSuccessObserver(RedemptionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onComplete() {
        RedemptionView view = presenter.view;
        if (view != null) {
            // A view of any other RedemptionView type throws ClassCastException here.
            RedemptionDialogFragment fragment = (RedemptionDialogFragment) view;
            Dialog progressDialog = fragment.progressDialog;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // requireActivity throws IllegalStateException if the fragment is no longer attached
            // to an activity.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireActivity());
            builder.p(R.string.loyalty_reward_redemptionSuccess_title);
            builder.k(R.string.loyalty_reward_redemptionSuccess_description);
            builder.n(R.string.general_dismiss, null);
            builder.a.m = true;
            builder.j();
            fragment.inputField.setText(null);
            fragment.refresh();
        }
    }

    @Override
    public final void onError(Throwable e) {
        RedemptionView view = presenter.view;
        if (view != null) {
            RedemptionDialogFragment fragment = (RedemptionDialogFragment) view;
            Dialog progressDialog = fragment.progressDialog;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireActivity());
            builder.p(R.string.loyalty_reward_redemptionFailed_title);
            // Can be null for a throwable without a message; it is handed to the builder
            // unchanged.
            String message = e.getMessage();
            builder.a.f = message;
            builder.l(R.string.general_dismiss);
            builder.a.m = true;
            builder.j();
        }
    }
}
