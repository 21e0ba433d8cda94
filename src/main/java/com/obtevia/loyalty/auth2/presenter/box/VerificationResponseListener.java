/*
 * Completes a verification request: it closes the progress dialog, then passes a non-null profile
 * to the fragment's listener when one is attached.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import android.app.ProgressDialog;

import account.Profile;
import com.android.volley.Response;

/** Verify client response */

public final class VerificationResponseListener implements Response.Listener<Profile> {

    public final XilnexClientLookupVerificationFragment fragment;
    public final ProgressDialog dialog;

    @Override
    public void onResponse(final Profile profile) {

        // This runs before the checks, so the dialog closes even for a null profile or a detached
        // fragment.
        dialog.dismiss();

        // Pass back profile object
        if (null != profile && null != fragment.mListener) {
            fragment.mListener.onVerified(profile);
        }
    }

    public VerificationResponseListener(final XilnexClientLookupVerificationFragment fragment, final ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
