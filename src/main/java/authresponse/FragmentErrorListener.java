package authresponse;

import app.network.VolleyUtils;

import android.app.AlertDialog;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.auth2.presenter.box.XilnexClientLookupVerificationFragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Used to process errors that arise during communication
 * with the server, in the ClientLookupVerification file
 *
 */
public final class FragmentErrorListener implements Response.ErrorListener
{
    public final XilnexClientLookupVerificationFragment fragment;

    /**
     * There is no progress dialog here to dismiss; only the alert is shown. getActivity() must be
     * non-null, so the fragment has to be attached.
     */
    public FragmentErrorListener(XilnexClientLookupVerificationFragment fragment)
    {
        this.fragment = fragment;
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
