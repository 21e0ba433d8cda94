/*
 * Volley error callback for LoginFragment that dismisses the progress dialog and shows the Volley
 * error text in an AppCompat alert dialog styled with AuthAlertDialogStyle.
 */
package app.auth.ui;

import android.app.ProgressDialog;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.auth2.presenter.LoginFragment;

import app.network.VolleyUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class RegisterErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;
    public final LoginFragment fragment;

    public RegisterErrorListener(LoginFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        this.dialog.dismiss();
        fragment.getActivity();
        String messageFromVolleyError = VolleyUtils.getErrorMessage(apiError);
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.AuthAlertDialogStyle);
        // The message and a flag go straight into the builder's AlertParams fields; the builder is
        // then called with the general_cancel string and a null listener before it is finished.
        AlertController.AlertParams params = builder.P;
        params.f = messageFromVolleyError;
        params.m = true;
        builder.e(R.string.general_cancel, null);
        builder.j();
    }
}
