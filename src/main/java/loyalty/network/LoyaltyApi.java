package loyalty.network;

import android.net.Uri;

import com.google.gson.Gson;

import config.RemoteConfig;
import gsonconverter.JsonConverterFactory;
import http.HttpClient;
import http.WebUrl;
import httputil.HttpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import logging.Level;
import logging.LoggingInterceptor;
import rest.BuiltInConverters;
import rest.ResponseConverter;
import rest.RestClient;
import rest.RestPlatform;

import rxadapter.RxCallAdapterFactory;

/**
 * Holds the single lazily built RestClient for the loyalty service.
 */
public final class LoyaltyApi {
    public static LoyaltyApi instance;

    public RestClient retrofit;

    public static LoyaltyErrorParser errorParser = new LoyaltyErrorParser();

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public synchronized static LoyaltyApi getInstance() {
        if (instance == null) {
            instance = new LoyaltyApi();
        }
        return instance;
    }

    public final RestClient getRetrofit() {
        if (retrofit == null) {
            final HttpClient defaultClient = new HttpClient();
            final HttpClient.Builder clientBuilder = new HttpClient.Builder(defaultClient);
            // Timeouts are in milliseconds and come from remote config. The defaults are 5000 for
            // connect, 15000 for write and 40000 for read, and each passes through
            // HttpUtil.checkTimeout.
            clientBuilder.connectTimeout = HttpUtil.checkTimeout(
                    RemoteConfig.get("__lc.service.cTOms", 5000L).longValue());
            clientBuilder.writeTimeout = HttpUtil.checkTimeout(
                    RemoteConfig.get("__lc.service.wTOms", 15000L).longValue());
            clientBuilder.readTimeout = HttpUtil.checkTimeout(
                    RemoteConfig.get("__lc.service.rTOms", 40000L).longValue());
            // Added before the logging interceptor, so logged requests already carry these
            // headers.
            clientBuilder.interceptors.add(new AuthHeaderInterceptor());
            final LoggingInterceptor.Builder loggingBuilder = new LoggingInterceptor.Builder();
            loggingBuilder.level = Level.BASIC;
            loggingBuilder.logType = 4;
            // Request logging is on only when RemoteConfig.debug is set and the remote flag allows
            // it.
            loggingBuilder.enabled = RemoteConfig.debug && RemoteConfig.get("__lc.service.printLog", Boolean.TRUE);
            loggingBuilder.requestTag = RemoteConfig.get("__lc.service.reqTag", "wb_req");
            loggingBuilder.responseTag = RemoteConfig.get("__lc.service.resTag", "wb_res");
            clientBuilder.interceptors.add(new LoggingInterceptor(loggingBuilder));
            final HttpClient okHttpClient = new HttpClient(clientBuilder);

            // The path is the app's configured segment followed by v2.
            final Uri.Builder uriBuilder = new Uri.Builder()
                    .scheme("https")
                    .authority("api-loyalty.example")
                    .appendPath(RemoteConfig.getAppConfig().pathSegment);
            
            final Uri uri = uriBuilder
                    .appendPath("v2")
                    .build();

            final RestPlatform platform = RestPlatform.current;
            final List<ResponseConverter.Factory> converterFactories = new ArrayList<>();
            final List callAdapterFactories = new ArrayList<>();

            // Relative endpoint paths resolve under v2 only if the base ends with a slash; without
            // it, the last segment would be replaced.
            final String baseUrl = uri.toString()+"/";

            if (baseUrl == null) {
                throw new NullPointerException("baseUrl == null");
            }

            WebUrl.Builder urlBuilder = new WebUrl.Builder();
            urlBuilder.parse(null, baseUrl);
            WebUrl baseUrlParsed = urlBuilder.build();

            List<String> parts = baseUrlParsed.pathSegments;
            // A trailing slash leaves an empty last path segment, and that is what this checks.
            if (!"".equals(parts.get(parts.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrlParsed);
            }

            // The wrapping converter is asked before the JSON one and hands the actual parsing to
            // the next converter.
            converterFactories.add(new WrappingConverterFactory());
            final Gson gson = new Gson();
            converterFactories.add(new JsonConverterFactory(gson));
            callAdapterFactories.add(new RxCallAdapterFactory());

            final Executor callbackExecutor = platform.callbackExecutor();

            final List callAdapterFactoriesAll = new ArrayList<>(callAdapterFactories);
            callAdapterFactoriesAll.addAll(platform.callAdapterFactories(callbackExecutor));

            // One slot for BuiltInConverters, which always goes first, then the custom factories,
            // then the platform defaults.
            final int size = 1 + converterFactories.size() + platform.converterFactoriesSize();

            final List<ResponseConverter.Factory> converterFactoriesAll = new ArrayList<>(size);

            converterFactoriesAll.add(new BuiltInConverters());
            converterFactoriesAll.addAll(converterFactories);
            converterFactoriesAll.addAll(platform.converterFactories());

            // Both lists are wrapped as unmodifiable so the converter and adapter order stays
            // fixed after the client is built.
            retrofit = new RestClient(okHttpClient, baseUrlParsed, Collections.unmodifiableList(converterFactoriesAll),
                    Collections.unmodifiableList(callAdapterFactoriesAll));
        }
        return retrofit;
    }
}
