/*
 * Subscribe-time hook that shows the TopUpCreditFragment's loading dialog, the same one
 * DialogErrorObserver dismisses. It ignores the Disposable it receives and does nothing once the
 * presenter's view is null.
 */
package app.loyalty.presenter2;

import io.reactivex.rxjava3.disposables.Disposable;
import app.loyalty.history.TopUpCreditFragment;
import io.reactivex.rxjava3.functions.Consumer;
import quarelio.DialogView;

public final class DialogShowObserver implements Consumer {
    public final DialogPresenter dialogPresenter;

    public DialogShowObserver(DialogPresenter dialogPresenter) {
        this.dialogPresenter = dialogPresenter;
    }

    @Override
    public final void accept(Object obj) {
        Disposable result = (Disposable) obj;
        DialogView dialogView = this.dialogPresenter.view;
        if (dialogView != null) {
            ((TopUpCreditFragment) dialogView).loadingDialog.show();
        }
    }
}
