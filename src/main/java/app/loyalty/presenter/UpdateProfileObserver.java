/*
 * Reports the result of a profile update on the edit-profile screen. Both outcomes dismiss the
 * fragment's progress dialog when it exists. An error then opens a dialog with the throwable's
 * message and the dismiss string. Success logs an update-success event with the saved profile and
 * opens a success dialog. Neither runs once UpdateProfileSubscription has nulled its view.
 */
package app.loyalty.presenter;

import android.app.Dialog;

import androidx.appcompat.app.AlertController;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obtevia.llaollao.R;

import config.RemoteConfig;
import app.loyalty.passwordchange.DismissCallbackListener;
import app.loyalty.passwordchange.UpdateProfileFragment;
import io.reactivex.rxjava3.observers.DisposableCompletableObserver;
import dradevo.ProfileEditView;

public final class UpdateProfileObserver extends DisposableCompletableObserver {
    public final UpdateProfileSubscription subscription;

    @Override
    public void onError(Throwable th) {
        ProfileEditView profileEditView = this.subscription.view;
        if (profileEditView != null) {
            // The cast requires the view to be an UpdateProfileFragment.
            UpdateProfileFragment fragment = (UpdateProfileFragment) profileEditView;
            Dialog progressDialog = fragment.progressDialog;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            MaterialAlertDialogBuilder materialAlertDialogBuilder =
                    new MaterialAlertDialogBuilder(fragment.requireContext());
            // The text is th.getMessage(), which is null for exceptions created without a message.
            materialAlertDialogBuilder.a.f = th.getMessage();
            materialAlertDialogBuilder.n(R.string.general_dismiss, null);
            materialAlertDialogBuilder.a.m = true;
            materialAlertDialogBuilder.j();
        }
    }

    @Override
    public void onComplete() {
        ProfileEditView view = this.subscription.view;
        if (view != null) {
            UpdateProfileFragment fragment = (UpdateProfileFragment) view;
            Dialog progressDialog = fragment.progressDialog;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // The event carries the fragment's savedProfile as it stands when the update
            // completes.
            RemoteConfig.logEvent(
                    "loyalty:auth:editProfile:updateProfile-success",
                    fragment.savedProfile);
            MaterialAlertDialogBuilder materialAlertDialogBuilder =
                    new MaterialAlertDialogBuilder(fragment.requireContext());
            String message = fragment.getString(R.string.loyalty_auth_editProfile_updateProfile_successDesc);
            AlertController.AlertParams params = materialAlertDialogBuilder.a;
            params.f = message;
            // A DismissCallbackListener bound to this fragment goes into the builder's params next
            // to the message; the success button string is passed with a null listener.
            params.n = new DismissCallbackListener(fragment);
            materialAlertDialogBuilder.o(
                    fragment.getString(R.string.loyalty_auth_editProfile_updateProfile_successButton),
                    null);
            materialAlertDialogBuilder.j();
        }
    }

    public UpdateProfileObserver(UpdateProfileSubscription updateProfileSubscription) {
        this.subscription = updateProfileSubscription;
    }
}
