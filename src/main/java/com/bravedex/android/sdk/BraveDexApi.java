package com.bravedex.android.sdk;

import android.content.Context;
import android.net.Uri;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

/**
 * Holds the base hosts and one request queue per instance; the activity shuts that queue down in
 * onDestroy.
 */
public final class BraveDexApi {

    public static final Uri stagingUri = new Uri.Builder()
            .scheme("https")
            .authority("api-staging.example")
            .build();
    public static final Uri productionUri = new Uri.Builder()
            .scheme("https")
            .authority("api.example")
            .build();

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
