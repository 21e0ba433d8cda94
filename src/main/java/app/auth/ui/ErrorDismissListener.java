/*
 * Volley error callback for ChangePasswordFragment: closes the progress dialog, then shows the
 * error text from VolleyUtils in an AppCompat alert dialog built on the fragment's activity.
 */
package app.auth.ui;

import android.app.ProgressDialog;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.auth2.presenter.ChangePasswordFragment;

import app.network.VolleyUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorDismissListener implements Response.ErrorListener {
    public final ProgressDialog dialog;
    public final ChangePasswordFragment fragment;

    public ErrorDismissListener(ChangePasswordFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        // Dismissed first so the progress dialog never stays on screen behind the alert.
        this.dialog.dismiss();
        fragment.getActivity();
        String messageFromVolleyError = VolleyUtils.getErrorMessage(apiError);
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        // The message text and a flag are written straight into the builder's AlertParams rather
        // than through setter calls.
        AlertController.AlertParams params = builder.P;
        params.f = messageFromVolleyError;
        params.m = true;
        builder.g(R.string.general_dismiss, null);
        builder.j();
    }
}
