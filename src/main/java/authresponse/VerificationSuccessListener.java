package authresponse;

import com.google.android.material.snackbar.Snackbar;
import com.obtevia.llaollao.R;
import com.obtevia.loyalty.auth2.presenter.box.XilnexClientLookupVerificationFragment;

import com.android.volley.Response;

import account.DeviceRequest;

/**
 * Used to process successful credential verification
 * from the server in the ClientLookup file
 *
 */
public final class VerificationSuccessListener implements Response.Listener<DeviceRequest>
{
    public final XilnexClientLookupVerificationFragment fragment;

    /**
     * username fills the placeholder after the serial number in both the caption and the snackbar
     * text.
     */
    public final String username;

    public VerificationSuccessListener(XilnexClientLookupVerificationFragment fragment, String username)
    {
        this.fragment = fragment;
        this.username = username;
    }

    /**
     * What to do when the response for the user's request
     * is successful, in the ClientLookup flow
     *
     * @param response the request's response data
     */
    @Override
    public final void onResponse(DeviceRequest response)
    {
        // To be sure the response was not null
        if (response != null)
        {
            // Modify the text values for the caption and serial number
            fragment.captionView.setText(fragment.getString(R.string.auth_xilnexLookup_verification_description,
                response.getSerialNumber(), username));

            // This is set only for a non-null response; a null one leaves the caption, the serial
            // number and the snackbar untouched. The caption and the snackbar format the same
            // string, so change them together.
            fragment.serialNumber = response.getSerialNumber();

            // Show a snackbar in the screen if the verification was successful
            Snackbar.k(
                    fragment.rootView,
                    fragment.getString(R.string.auth_xilnexLookup_verification_description,
                        response.getSerialNumber(), username)
            ).l();
        }
    }
}
