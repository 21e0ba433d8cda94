package authresponse;

import app.network.VolleyUtils;

import android.app.ProgressDialog;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.b_2;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.auth2.presenter.box.XilnexLoginFragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Used to process errors that arise during communication
 * with the server, in the Registration flow
 *
 */
public final class RegisterErrorListener implements Response.ErrorListener
{
    public final XilnexLoginFragment presenter;

    public final ProgressDialog progressDialog;

    public RegisterErrorListener(XilnexLoginFragment presenter, ProgressDialog progressDialog)
    {
        this.presenter      = presenter;
        this.progressDialog = progressDialog;
    }

    /**
     * What to do when the response for the user's request
     * gives an error. This happens in the registration flow
     *
     * @param error the error that resulted from the user request
     */
    @Override
    public final void onErrorResponse(VolleyError error)
    {
        // The progress dialog is dismissed first, so it is closed even if building the alert
        // fails.
        progressDialog.dismiss();

        presenter.getActivity();
        // The alert text comes from VolleyUtils rather than from the raw error object.
        String errorMessage = VolleyUtils.getErrorMessage(error);

        // getActivity() is null once the fragment is detached, so this must run while the
        // presenter is attached.
        b_2.a_2 builder = new b_2.a_2(presenter.getActivity(), R.style.AuthAlertDialogStyle);
        // Cancelable dialog showing the error message
        AlertController.b_2 params = builder.a;
        params.f = errorMessage;
        params.m = true;
        // The cancel button has no listener of its own.
        builder.e(R.string.general_cancel, null);
        builder.j();
    }
}
