/*
 * Shows the others screen's progress dialog with the logout loading message. Like the observer, it
 * reads the view through LogoutSubscription and does nothing after that subscription nulls the
 * view on dispose.
 */
package app.loyalty.presenter;

import android.app.ProgressDialog;

import com.obtevia.llaollao.R;
import com.obtevia.llaollao.fragment.OthersFragment;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import dradevo.LogoutView;

public final class LogoutProgressConsumer implements Consumer {
    public final LogoutSubscription subscription;

    @Override
    public void accept(Object obj) {
        Disposable loadEvent = (Disposable) obj;
        LogoutView view = this.subscription.view;
        if (view != null) {
            OthersFragment othersFragment = (OthersFragment) view;
            ProgressDialog progressDialog = othersFragment.progressDialog;
            progressDialog.setMessage(othersFragment.getString(R.string.others_logout_loadingMessage));
            othersFragment.progressDialog.setIndeterminate(false);
            // The dialog is not cancelable, so the user cannot close it; LogoutObserver dismisses
            // it when an error arrives.
            othersFragment.progressDialog.setCancelable(false);
            othersFragment.progressDialog.show();
        }
    }

    public LogoutProgressConsumer(LogoutSubscription logoutSubscription) {
        this.subscription = logoutSubscription;
    }
}
