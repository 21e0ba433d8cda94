/*
 * Handles a failed profile update. It dismisses the progress dialog, turns the VolleyError into
 * text through VolleyUtils.getErrorMessage, and shows that text in an AlertDialog styled with
 * AuthAlertDialogStyle.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.obtevia.llaollao.R;
import com.obtevia.llaollao.activity.CustomUserProfileActivity;

import app.network.VolleyUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ProfileUpdateErrorListener implements Response.ErrorListener {
    public final CustomUserProfileActivity activity;
    public final ProgressDialog progressDialog;

    public ProfileUpdateErrorListener(CustomUserProfileActivity customUserProfileActivity, ProgressDialog progressDialog) {
        this.activity = customUserProfileActivity;
        this.progressDialog = progressDialog;
    }

    @Override // i3.q_2.a_2
    public final void onErrorResponse(VolleyError error) {
        this.progressDialog.dismiss();
        String errorMessage = VolleyUtils.getErrorMessage(error);
        // Because of setCancelable(false), the back key and outside taps do not close the dialog.
        // The dismiss button, which has no listener, is the way out.
        new AlertDialog.Builder(this.activity, R.style.AuthAlertDialogStyle).setMessage(errorMessage).setCancelable(false).setNegativeButton(R.string.general_dismiss, null).show();
    }
}
