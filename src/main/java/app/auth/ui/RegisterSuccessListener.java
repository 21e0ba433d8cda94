/*
 * Volley success callback for LoginFragment registration: the response body is ignored, the
 * progress dialog is dismissed, and a styled AppCompat alert shows the success text built from the
 * stored identifier.
 */
package app.auth.ui;

import android.app.ProgressDialog;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.auth2.presenter.LoginFragment;

import com.android.volley.Response;

public final class RegisterSuccessListener implements Response.Listener {
    public final ProgressDialog dialog;
    public final LoginFragment fragment;
    public final String identifier;

    public RegisterSuccessListener(LoginFragment fragment, ProgressDialog dialog, String string) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.identifier = string;
    }

    @Override
    public final void onResponse(Object obj) {
        this.dialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.AuthAlertDialogStyle);
        // auth_register_success_desc is formatted with the identifier given at construction, not
        // with anything from the response.
        String string = fragment.getString(R.string.auth_register_success_desc, identifier);
        AlertController.AlertParams params = builder.P;
        params.f = string;
        params.m = true;
        builder.e(R.string.general_cancel, null);
        builder.j();
    }
}
