/*
 * Volley error callback for ClientLookupFragment that dismisses the progress dialog and shows a
 * styled platform alert with the Volley error text.
 */
package app.auth.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.auth2.presenter.ClientLookupFragment;

import app.network.VolleyUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class RegisterErrorDialogListener implements Response.ErrorListener {
    public final ProgressDialog dialog;
    public final ClientLookupFragment fragment;

    public RegisterErrorDialogListener(ClientLookupFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        this.dialog.dismiss();
        fragment.getActivity();
        String messageFromVolleyError = VolleyUtils.getErrorMessage(apiError);
        // The title always comes from volley_error_500_default, whatever kind of error arrived;
        // only the message varies with the error. Cancelable, and the cancel button only closes
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.AuthAlertDialogStyle).setTitle(fragment.getString(R.string.volley_error_500_default)).setMessage(messageFromVolleyError).setCancelable(true);
        builder.setNegativeButton(R.string.general_cancel, null).show();
    }
}
