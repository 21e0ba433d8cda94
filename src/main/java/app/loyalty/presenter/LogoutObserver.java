/*
 * Ends a logout on the others screen. Completion calls finishLogout. An error always dismisses the
 * progress dialog first, then either reports the error in a dialog or finishes the logout anyway.
 */
package app.loyalty.presenter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obtevia.llaollao.R;
import com.obtevia.llaollao.fragment.OthersFragment;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import app.error.AppException;
import io.reactivex.rxjava3.observers.DisposableCompletableObserver;
import dradevo.LogoutView;

public final class LogoutObserver extends DisposableCompletableObserver {
    public final LogoutSubscription subscription;

    @Override
    public void onError(Throwable th) {
        LogoutView logoutView = this.subscription.view;
        if (logoutView != null) {
            OthersFragment othersFragment = (OthersFragment) logoutView;
            // The progress dialog is dismissed without a null check, so it must exist before any
            // error arrives.
            othersFragment.progressDialog.dismiss();
            // Only an AppException caused by an unknown host or a socket timeout stops the logout:
            // its message is shown and the method returns before finishLogout. Every other error
            // still logs the user out.
            if ((th instanceof AppException) && ((th.getCause() instanceof UnknownHostException) ||
                        (th.getCause() instanceof SocketTimeoutException))) {
                MaterialAlertDialogBuilder materialAlertDialogBuilder =
                        new MaterialAlertDialogBuilder(othersFragment.requireContext());
                materialAlertDialogBuilder.a.f = th.getMessage();
                materialAlertDialogBuilder.n(R.string.general_dismiss, null);
                materialAlertDialogBuilder.a.m = true;
                materialAlertDialogBuilder.j();
                return;
            }
            othersFragment.finishLogout();
        }
    }

    @Override
    public void onComplete() {
        LogoutView view = this.subscription.view;
        if (view != null) {
            ((OthersFragment) view).finishLogout();
        }
    }

    public LogoutObserver(LogoutSubscription logoutSubscription) {
        this.subscription = logoutSubscription;
    }
}
