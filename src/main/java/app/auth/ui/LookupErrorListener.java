/*
 * Variant of the lookup error callback with no progress dialog to close: it only shows the Volley
 * error text in a styled platform alert.
 */
package app.auth.ui;

import android.app.AlertDialog;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.auth2.presenter.ClientVerificationFragment;

import app.network.VolleyUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LookupErrorListener implements Response.ErrorListener {
    public final ClientVerificationFragment fragment;

    public LookupErrorListener(ClientVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        fragment.getActivity();
        String messageFromVolleyError = VolleyUtils.getErrorMessage(apiError);
        // The message comes from VolleyUtils.getErrorMessage, so its wording depends entirely on
        // that helper; the cancel button carries no listener and just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.AuthAlertDialogStyle).setMessage(messageFromVolleyError).setCancelable(true);
        builder.setNegativeButton(R.string.general_cancel, null).show();
    }
}
