/*
 * Error listener for a redeem request on RewardsFragment: it dismisses the progress dialog, turns
 * the Volley error into text with VolleyUtils and shows it in a dialog built on the fragment's
 * context.
 */
package app.promotion;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

import com.obtevia.llaollao.R;
import com.obtevia.llaollao.fragment.RewardsFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.VolleyUtils;

public final class RedeemErrorListener implements Response.ErrorListener {
        public final RewardsFragment fragment;
        public final ProgressDialog progressDialog;

        public RedeemErrorListener(RewardsFragment fragment, ProgressDialog progressDialog) {
            this.fragment = fragment;
            this.progressDialog = progressDialog;
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            // Dismissed before anything else, so a failure while building the error dialog cannot
            // leave the spinner showing.
            this.progressDialog.dismiss();
            // The fragment's own context field is used, so the fragment must still hold one when
            // the error arrives.
            Context context = this.fragment.context;
            String message = VolleyUtils.getErrorMessage(error);
            // non-cancelable dialog showing the error message with a dismiss button
            androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(context);
            AlertController.b_2 params = builder.a;
            params.m = false;
            params.f = message;
            builder.h(this.fragment.getString(R.string.general_dismiss), null);
            builder.j();
        }
    }
