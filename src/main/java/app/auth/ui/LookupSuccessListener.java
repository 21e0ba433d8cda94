/*
 * Volley success callback for the client lookup: on a non-null DeviceRequest it fills the
 * fragment's caption with the verification text, stores the serial number on the fragment, and
 * shows the same text in a snackbar over the fragment's root view.
 */
package app.auth.ui;

import com.google.android.material.snackbar.Snackbar;
import com.obtevia.llaollao.R;
import com.obtevia.loyalty.auth2.presenter.ClientVerificationFragment;

import account.DeviceRequest;

import com.android.volley.Response;

public final class LookupSuccessListener implements Response.Listener {
    public final ClientVerificationFragment fragment;
    public final String identificationValue;

    public LookupSuccessListener(ClientVerificationFragment fragment, String identificationValue) {
        this.fragment = fragment;
        this.identificationValue = identificationValue;
    }

    @Override
    public final void onResponse(Object obj) {
        DeviceRequest deviceRequest = (DeviceRequest) obj;
        // A null response leaves the caption, the stored serial number and the screen unchanged.
        if (deviceRequest != null) {
            // Format arguments are the device serial number first, then the identification value
            // passed at construction.
            this.fragment.caption.setText(this.fragment.getString(R.string.auth_xilnexLookup_verification_description, new Object[]{deviceRequest.getSerialNumber(), identificationValue}));
            this.fragment.serialNumber = deviceRequest.getSerialNumber();
            Snackbar snackbar = Snackbar.k(this.fragment.rootView, this.fragment.getString(R.string.auth_xilnexLookup_verification_description, new Object[]{deviceRequest.getSerialNumber(), identificationValue}));
            snackbar.l();
        }
    }
}
