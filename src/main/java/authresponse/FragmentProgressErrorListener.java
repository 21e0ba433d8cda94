package authresponse;

import app.network.VolleyUtils;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.auth2.presenter.box.XilnexClientLookupVerificationFragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Used to process errors that arise during communication
 * with the server, in the ClientLookupVerification file
 *
 */
public final class FragmentProgressErrorListener implements Response.ErrorListener
{
    public final XilnexClientLookupVerificationFragment fragment;

    public final ProgressDialog progressDialog;

    public FragmentProgressErrorListener(XilnexClientLookupVerificationFragment fragment,
                                         ProgressDialog progressDialog)
    {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    /**
     * What to do when the response for the user's request
     * gives an error. This happens in the ClientLookup flow
     * (at verification)
     *
     * @param error the error that resulted from the user request
     */
    @Override
    public final void onErrorResponse(VolleyError error)
    {
        // The progress dialog is dismissed first, so it is closed even if building the alert
        // fails.
        progressDialog.dismiss();

        fragment.getActivity();
        // Retrieve the error message
        String errorMessage = VolleyUtils.getErrorMessage(error);

        // Show a notification about the error found
        new AlertDialog.Builder(fragment.getActivity(), R.style.AuthAlertDialogStyle)
            .setMessage(errorMessage)
            .setCancelable(true)
            .setNegativeButton(R.string.general_cancel, null)
            .show();
    }
}
