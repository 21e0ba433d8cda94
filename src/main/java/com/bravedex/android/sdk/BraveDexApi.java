package com.bravedex.android.sdk;

import android.content.Context;
import android.net.Uri;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

import app.session.AppConfig;
import config.RemoteConfig;

/**
 * Holds the base hosts and one request queue per instance; the activity shuts that queue down in
 * onDestroy.
 */
public final class BraveDexApi {

    // Both hosts are read from the one back-end setting (the manifest's baseUrl meta-data), so
    // either environment reaches the configured payment host.
    public static final Uri stagingUri = Uri.parse(AppConfig.loadConfig(RemoteConfig.getContext()).baseUrl);
    public static final Uri productionUri = Uri.parse(AppConfig.loadConfig(RemoteConfig.getContext()).baseUrl);

    public final RequestQueue requestQueue;


    public BraveDexApi(Context context) {
        this.requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * Declares no methods, and the listeners cast it to PaymentErrorHandler.
     */
    public interface Callback<T> {
    }
}
