/*
 * Handles a successful client lookup for ClientLookupFragment. It closes the progress dialog
 * opened for the request, then passes the fragment's identifierPrefix, the response's serial
 * number and the typed text to the host listener. Nothing is reported when the response is null or
 * the host has detached.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import android.app.ProgressDialog;

import com.android.volley.Response;

import account.DeviceRequest;

public final class ClientLookupResponseListener implements Response.Listener<DeviceRequest> {
    public final ClientLookupFragment fragment;
    public final ProgressDialog dialog;
    public final String identifier;

    public ClientLookupResponseListener(ClientLookupFragment clientLookupFragment, ProgressDialog progressDialog, String str) {
        fragment = clientLookupFragment;
        dialog = progressDialog;
        identifier = str;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(DeviceRequest deviceRequest) {
        dialog.dismiss();
        if (deviceRequest != null && fragment.listener != null) {
            fragment.listener.onLookupSuccess(fragment.identifierPrefix, deviceRequest.getSerialNumber(), identifier);
        }
    }
}
