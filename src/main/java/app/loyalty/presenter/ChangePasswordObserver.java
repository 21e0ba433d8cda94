/*
 * Reports the end of a password change to the change-password screen: an error goes to the
 * fragment's showError, and completion restores the content and opens a result dialog. Both
 * callbacks reach the screen through the owner's view field, so they do nothing once the owner has
 * been disposed and the field is null.
 */
package app.loyalty.presenter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obtevia.llaollao.R;

import app.loyalty.passwordchange.ChangePasswordFragment;
import app.loyalty.passwordchange.RetryClickListener;
import io.reactivex.rxjava3.observers.DisposableCompletableObserver;
import dradevo.ChangePasswordView;

public final class ChangePasswordObserver extends DisposableCompletableObserver {
    public final ChangePasswordSubscription owner;

    @Override
    public void onError(Throwable th) {
        ChangePasswordView changePasswordView = owner.view;
        if (changePasswordView != null) {
            ((ChangePasswordFragment) changePasswordView).showError(th);
        }
    }

    @Override
    public void onComplete() {
        ChangePasswordView view = owner.view;
        if (view != null) {
            ChangePasswordFragment fragment = (ChangePasswordFragment) view;
            fragment.showContent();
            // The dialog is built on the fragment's activity from the success title, the success
            // description and the back-to-profile strings. A RetryClickListener bound to this
            // fragment is passed together with the last of these.
            MaterialAlertDialogBuilder materialAlertDialogBuilder =
                    new MaterialAlertDialogBuilder(fragment.requireActivity());
            materialAlertDialogBuilder.p(R.string.loyalty_auth_editProfile_changePassword_dialog_successTitle);
            materialAlertDialogBuilder.k(R.string.loyalty_auth_editProfile_changePassword_dialog_successDescription);
            materialAlertDialogBuilder.n(R.string.loyalty_auth_editProfile_changePassword_dialog_backToProfileButton,
                    new RetryClickListener(fragment));
            materialAlertDialogBuilder.a.m = false;
            materialAlertDialogBuilder.j();
        }
    }

    public ChangePasswordObserver(ChangePasswordSubscription changePasswordSubscription) {
        this.owner = changePasswordSubscription;
    }
}
