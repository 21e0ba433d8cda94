/*
 * Volley error callback for ClientVerificationFragment that dismisses the progress dialog and
 * shows the error text in a platform AlertDialog styled with AuthAlertDialogStyle.
 */
package app.auth.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.auth2.presenter.ClientVerificationFragment;

import app.network.VolleyUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LookupErrorDialogListener implements Response.ErrorListener {
    public final ProgressDialog dialog;
    public final ClientVerificationFragment fragment;

    public LookupErrorDialogListener(ClientVerificationFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        this.dialog.dismiss();
        fragment.getActivity();
        String messageFromVolleyError = VolleyUtils.getErrorMessage(apiError);
        // Cancelable, so back or a touch outside closes it; the cancel button has no listener, so
        // tapping it only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.AuthAlertDialogStyle).setMessage(messageFromVolleyError).setCancelable(true);
        builder.setNegativeButton(R.string.general_cancel, null).show();
    }
}
