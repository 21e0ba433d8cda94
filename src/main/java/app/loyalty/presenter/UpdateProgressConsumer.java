/*
 * Shows the edit-profile progress dialog with the update message. It reads the screen through
 * UpdateProfileSubscription, so it does nothing after dispose, and it ignores the Disposable it
 * receives.
 */
package app.loyalty.presenter;

import android.app.ProgressDialog;

import com.obtevia.llaollao.R;

import app.loyalty.passwordchange.UpdateProfileFragment;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import dradevo.ProfileEditView;

public final class UpdateProgressConsumer implements Consumer {
    public final UpdateProfileSubscription subscription;

    @Override
    public void accept(Object obj) {
        Disposable loadEvent = (Disposable) obj;
        ProfileEditView view = this.subscription.view;
        if (view != null) {
            UpdateProfileFragment fragment = (UpdateProfileFragment) view;
            ProgressDialog progressDialog = fragment.progressDialog;
            // If the fragment has no progress dialog, nothing is shown; UpdateProfileObserver
            // likewise skips the dismiss when the dialog is null.
            if (progressDialog != null) {
                progressDialog.setMessage(fragment.getString(R.string.loyalty_auth_editProfile_updateProfile_progressDialogMessage));
                fragment.progressDialog.show();
            }
        }
    }

    public UpdateProgressConsumer(UpdateProfileSubscription updateProfileSubscription) {
        this.subscription = updateProfileSubscription;
    }
}
