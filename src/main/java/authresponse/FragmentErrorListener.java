package authresponse;

import app.network.VolleyUtils;

import android.app.AlertDialog;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.auth2.presenter.box.XilnexClientLookupVerificationFragment;

import i3.q_2;
import i3.v_2;

/**
 * Used to process errors that arise during communication
 * with the server, in the ClientLookupVerification file
 *
 */
public final class FragmentErrorListener implements q_2.a_2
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
    public final void onErrorResponse(v_2 error)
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
