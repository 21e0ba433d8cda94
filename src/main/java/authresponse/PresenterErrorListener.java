package authresponse;

import app.network.VolleyUtils;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.auth2.presenter.box.ClientLookupFragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Used to process errors that arise during communication
 * with the server, in the ClientLookup file
 *
 */
public final class PresenterErrorListener implements Response.ErrorListener
{
    public final ClientLookupFragment presenter;

    public final ProgressDialog progressDialog;

    public PresenterErrorListener(ClientLookupFragment presenter, ProgressDialog progressDialog)
    {
        this.presenter      = presenter;
        this.progressDialog = progressDialog;
    }

    /**
     * What to do when the response for the user's request
     * gives an error. This happens in the ClientLookup flow
     *
     * @param error the error that resulted from the user request
     */
    @Override
    public final void onErrorResponse(VolleyError error)
    {
        // Dismiss the progress dialog
        progressDialog.dismiss();

        presenter.getActivity();
        // Retrieve the resulting error message
        String errorMessage = VolleyUtils.getErrorMessage(error);

        // Show a notification about the error found
        new AlertDialog.Builder(presenter.getActivity(), R.style.AuthAlertDialogStyle)
            .setMessage(errorMessage)
            .setCancelable(true)
            .setNegativeButton(R.string.general_cancel, null)
            .show();
    }
}
