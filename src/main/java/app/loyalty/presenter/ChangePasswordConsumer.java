/*
 * Switches the change-password screen into its loading state: it hides the soft keyboard, hides
 * the content and any alert, and shows the loading view. It reads the view from the owning
 * ChangePasswordSubscription on each call, so once that subscription is disposed the call does
 * nothing.
 */
package app.loyalty.presenter;

import android.view.View;

import com.obtevia.design.widget.alert.AlertView;

import app.loyalty.passwordchange.ChangePasswordFragment;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import validation.InputValidator;
import dradevo.ChangePasswordView;

public final class ChangePasswordConsumer implements Consumer {
    public final ChangePasswordSubscription owner;

    @Override
    public void accept(Object obj) {
        // The Disposable passed in is not used; only the owner's current view matters.
        Disposable loadEvent = (Disposable) obj;
        ChangePasswordView changePasswordView = owner.view;
        if (changePasswordView != null) {
            // The view must be a ChangePasswordFragment, or this cast throws ClassCastException.
            ChangePasswordFragment fragment = (ChangePasswordFragment) changePasswordView;
            InputValidator.hideKeyboard(fragment.requireActivity());
            View view = fragment.contentView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            AlertView alertView = fragment.alertView;
            if (alertView != null) {
                alertView.hide();
            }
            View view2 = fragment.loadingView;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
        }
    }

    public ChangePasswordConsumer(ChangePasswordSubscription changePasswordSubscription) {
        this.owner = changePasswordSubscription;
    }
}
