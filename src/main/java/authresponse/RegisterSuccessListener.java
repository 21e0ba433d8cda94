package authresponse;

import android.app.ProgressDialog;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.b_2;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.auth2.presenter.box.XilnexLoginFragment;

import com.android.volley.Response;

/**
 * Used to run action after registration has succeeded at the
 * server
 *
 */
public final class RegisterSuccessListener implements Response.Listener<Void>
{
    public final XilnexLoginFragment presenter;

    public final ProgressDialog progressDialog;

    public final String username;

    public RegisterSuccessListener(XilnexLoginFragment presenter, ProgressDialog progressDialog, String username)
    {
        this.presenter      = presenter;
        this.progressDialog = progressDialog;
        this.username       = username;
    }

    /**
     * What to do when the response for the user's request
     * is successful, in the Registration flow
     *
     * @param response the request's response data
     */
    @Override
    public final void onResponse(Void response)
    {
        // The progress dialog is dismissed before the result dialog is built, so it does not stay
        // on top of it.
        progressDialog.dismiss();
        // getActivity() is null once the fragment is detached, so this must run while the
        // presenter is attached.
        b_2.a_2 builder = new b_2.a_2(presenter.getActivity(), R.style.AuthAlertDialogStyle);
        // username fills the placeholder in the success text.
        String message = presenter.getString(R.string.auth_register_success_desc, username);
        // Cancelable dialog showing the message
        AlertController.b_2 params = builder.a;
        params.f = message;
        params.m = true;
        // The cancel button has no listener of its own.
        builder.e(R.string.general_cancel, null);
        builder.j();
    }
}
