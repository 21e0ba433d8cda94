/*
 * Holds one shared Retrofit client for the loyalty service, built on the first getRetrofit call.
 * The OkHttp client gets remote-config timeouts, the header interceptor and a logging interceptor.
 * The base URL is the configured base plus a config path segment and v2. Responses go through the
 * wrapping converter before Gson, and calls use RxJava 3 adapters.
 */
package loyalty.network;

import android.net.Uri;

import com.google.gson.Gson;

import config.RemoteConfig;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

import logging.Level;
import logging.LoggingInterceptor;
import app.session.AppConfig;

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public final class LoyaltyApi {
    public static LoyaltyApi instance;

    public Retrofit retrofit;

    /**
     * Created when this class is initialized, so RemoteConfig must already have a context by then.
     */
    public static LoyaltyErrorParser errorParser = new LoyaltyErrorParser();

    /**
     * Because the method is synchronized, concurrent first calls still create only one instance.
     */
    public synchronized static LoyaltyApi getInstance() {
        if (instance == null) {
            instance = new LoyaltyApi();
        }
        return instance;
    }

    /**
     * Built once and cached, so remote config values are read only on the first call and later
     * changes have no effect on this client.
     */
    public final Retrofit getRetrofit() {
        if (retrofit == null) {
            final OkHttpClient defaultClient = new OkHttpClient();
            final OkHttpClient.Builder clientBuilder = defaultClient.newBuilder();
            // Timeouts are in milliseconds and come from remote config. The defaults are 5000 for
            // connect, 15000 for write and 40000 for read, and OkHttp's builder checks each range.
            clientBuilder.connectTimeout(
                    RemoteConfig.get("__lc.service.cTOms", 5000L).longValue(), TimeUnit.MILLISECONDS);
            clientBuilder.writeTimeout(
                    RemoteConfig.get("__lc.service.wTOms", 15000L).longValue(), TimeUnit.MILLISECONDS);
            clientBuilder.readTimeout(
                    RemoteConfig.get("__lc.service.rTOms", 40000L).longValue(), TimeUnit.MILLISECONDS);
            // Application interceptors run in the order added, so the logging interceptor receives
            // the request already carrying these headers.
            clientBuilder.interceptors().add(new AuthHeaderInterceptor());
            final LoggingInterceptor.Builder loggingBuilder = new LoggingInterceptor.Builder();
            loggingBuilder.level = Level.BASIC;
            loggingBuilder.logType = 4;
            // Logging is on only when RemoteConfig.debug is true and the printLog value, which
            // defaults to true, is also true.
            loggingBuilder.enabled = RemoteConfig.debug && RemoteConfig.get("__lc.service.printLog", Boolean.TRUE);
            loggingBuilder.requestTag = RemoteConfig.get("__lc.service.reqTag", "wb_req");
            loggingBuilder.responseTag = RemoteConfig.get("__lc.service.resTag", "wb_res");
            clientBuilder.interceptors().add(new LoggingInterceptor(loggingBuilder));
            final OkHttpClient okHttpClient = clientBuilder.build();

            // With a base path of /api and a segment of loyalty, the steps below produce the path
            // /api/loyalty/v2/ once the slash is appended.
            final Uri.Builder uriBuilder = Uri.parse(AppConfig.loadConfig(RemoteConfig.getContext()).baseUrl).buildUpon()
                    .appendPath(RemoteConfig.getAppConfig().pathSegment);
            
            final Uri uri = uriBuilder
                    .appendPath("v2")
                    .build();

            final String baseUrl = uri.toString()+"/";

            if (baseUrl == null) {
                throw new NullPointerException("baseUrl == null");
            }

            // Retrofit.Builder.baseUrl refuses a base whose path does not end in /.
            final Retrofit.Builder retrofitBuilder = new Retrofit.Builder().client(okHttpClient).baseUrl(baseUrl);

            // Factories are asked in the order added, so the wrapping factory gets a response type
            // first and wraps the Gson converter that Retrofit hands it next.
            retrofitBuilder.addConverterFactory(new WrappingConverterFactory());
            final Gson gson = new Gson();
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
            retrofitBuilder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());

            // build() puts Retrofit's built-in converters first, then the factories above, then the
            // platform defaults, and fixes both lists.
            retrofit = retrofitBuilder.build();
        }
        return retrofit;
    }
}
