/*
 * Runs when the user confirms a purchase. It shows a progress dialog and posts the campaign's
 * catalogue id through the shared request queue to a URL ending in VoucherCatalogues/Purchase. On
 * success it dismisses the progress and shows a success dialog; that dialog's close button,
 * through CampaignConfirmListener, notifies the fragment's listener. On failure it dismisses the
 * progress and shows an alert built from two error messages. Context and campaign are read from
 * the fragment when the button is clicked, so both must be set by then.
 */
package com.obtevia.loyalty.reward;

import app.network.ApiRequestQueue;
import app.network.ErrorMessageResolver;
import app.network.GsonRequest;
import app.network.VolleyUtils;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.ArrayMap;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obtevia.llaollao.R;

import java.util.HashMap;

import app.format.DialogUtils;
import app.loyalty2.Catalogue;
import app.session.AppConfig;
import app.telemetry.DeviceReport;
import loyalty.api.ApiUrlBuilder;

public final class VoucherPurchaseListener implements DialogInterface.OnClickListener {
  /**
   * Kept so the nested callbacks and CampaignConfirmListener can reach the fragment's context,
   * campaign and listener.
   */
  public final CampaignFragment fragment;

  public VoucherPurchaseListener(CampaignFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    final ProgressDialog progressDialog = DialogUtils.createProgressDialog(fragment.context, "Purchasing your voucher");
    progressDialog.show();

    // This config supplies both the URL base and the request headers.
    final DeviceReport deviceReport = AppConfig.loadConfig(fragment.context);
    final Catalogue campaign = fragment.campaign;

    final Response.Listener<Void> listener = new Response.Listener<Void>() {
      @Override
      public void onResponse(Void response) {
        // The progress dialog is dismissed before the next dialog opens, in both the success and
        // the error callback.
        progressDialog.dismiss();
        DialogUtils.createAlertBuilder(fragment.context, null,
            fragment.getString(R.string.voucher_purchase_success),
            fragment.getString(R.string.general_close), new CampaignConfirmListener(VoucherPurchaseListener.this)).j();
      }
    };
    final Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        final String errorMessage = VolleyUtils.getErrorMessage(error);
        // Two messages come from the same error: one from Volley's error data, and one resolved
        // against the context.
        final String deviceErrorMessage = ErrorMessageResolver.getErrorMessage(fragment.context, error);
        final AlertDialog.Builder alert = new AlertDialog.Builder(fragment.context);
        final AlertController.AlertParams params = alert.a;
        params.d = deviceErrorMessage;
        params.f = errorMessage;
        params.m = true;
        alert.e(R.string.general_cancel, null);
        alert.j();
      }
    };

    // The URL is built from deviceReport, with VoucherCatalogues and then Purchase appended as
    // path segments.
    final String url = ApiUrlBuilder.buildUrl(deviceReport).appendPath("VoucherCatalogues").appendPath("Purchase").build().toString();
    final HashMap headers = deviceReport.toParams();
    final ArrayMap body = new ArrayMap<>();
    // The body holds one field, voucherMasterId, taken from the campaign's catalogue id.
    body.put("voucherMasterId", campaign.getCatalogueId());
    final Request requestWrapper = new GsonRequest<>(url, body, listener, errorListener, headers);
    requestWrapper.setTag(VoucherPurchaseListener.this);

    final RequestQueue requestQueue = ApiRequestQueue.getInstance();
    requestQueue.add(requestWrapper);
  }
}
