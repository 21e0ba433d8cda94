/*
 * Handles the outcome of a payment request for the dialog presenter's view, which must be a
 * TopUpCreditFragment because both callbacks cast it. Either way, the fragment's loading dialog is
 * dismissed first. On success, the PaymentResult goes to the fragment's callback if one is set. On
 * failure, an alert shows the error message with a retry button and a dismiss button. Once the
 * presenter is disposed its view is null, and both callbacks do nothing.
 */
package app.loyalty.presenter2;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obtevia.llaollao.R;

import callbacks.ResultCallback;
import app.loyalty.history.SubmitDialogListener;
import app.loyalty.history.TopUpCreditFragment;
import paymentdata.PaymentResult;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import quarelio.DialogView;

public final class DialogErrorObserver extends DisposableSingleObserver {
    public final DialogPresenter dialogPresenter;

    public DialogErrorObserver(DialogPresenter dialogPresenter) {
        this.dialogPresenter = dialogPresenter;
    }

    @Override
    public final void onSuccess(Object obj) {
        PaymentResult paymentResult = (PaymentResult) obj;
        DialogPresenter dialogPresenter = this.dialogPresenter;
        DialogView dialogView = dialogPresenter.view;
        if (dialogView != null) {
            TopUpCreditFragment topUpCreditFragment = (TopUpCreditFragment) dialogView;
            topUpCreditFragment.loadingDialog.dismiss();
            ResultCallback resultCallback = topUpCreditFragment.callback;
            if (resultCallback != null) {
                resultCallback.onResult(paymentResult);
            }
        }
    }

    @Override
    public final void onError(Throwable th) {
        DialogPresenter dialogPresenter = this.dialogPresenter;
        DialogView dialogView = dialogPresenter.view;
        if (dialogView != null) {
            TopUpCreditFragment topUpCreditFragment = (TopUpCreditFragment) dialogView;
            topUpCreditFragment.loadingDialog.dismiss();
            // Retry builds a SubmitDialogListener for the fragment; dismiss has no listener, and
            // the alert can also be cancelled.
            new MaterialAlertDialogBuilder(topUpCreditFragment.requireContext()).setMessage(th.getMessage()).setPositiveButton(topUpCreditFragment.getString(R.string.general_retry), new SubmitDialogListener(topUpCreditFragment)).setNegativeButton(topUpCreditFragment.getString(R.string.general_dismiss), null).setCancelable(true).show();
        }
    }
}
