/*
 * Asks the server for this app's minimum and latest versions and hands the result to the splash
 * screen, caching it in shared preferences for 30 minutes. The instance stays null until init
 * runs. checkVersion either answers at once from a fresh cache or sends one GET request, whose
 * reply ParsedResponseListener unwraps and the success callback stores and delivers. Failures go
 * to VersionErrorListener, which falls back to older cached info or, without it, shows a retry
 * dialog or lets startup go on. The request queue is built on the first network call and reused.
 */
package app.versioning;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.obtevia.llaollao.R;
import com.obtevia.llaollao.activity.SplashActivity;
import com.obtevia.llaollao.activity.SplashExitClickListener;
import com.obtevia.llaollao.activity.SplashRetryClickListener;

import app.network.GsonRequest;
import app.network.VolleyUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.NoConnectionError;

import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Date;
import app.session.AppConfig;

public final class VersionChecker {

    /**
     * Each call to init replaces this with a new checker, which builds its own queue.
     */
    public static VersionChecker instance = null;
    public Settings2 settings;
    public final Context context;
    public RequestQueue requestQueue;

    public VersionChecker(Context context, Settings2 settings) {
        this.context = context;
        this.settings = settings;
    }

    public static void init(Context context) {

        Settings2 settings = new Settings2();

        // Keeps the application context, so the checker does not hold on to whichever activity
        // called init.
        instance = new VersionChecker(context.getApplicationContext(), settings);
    }

    public static final class Settings2 {

    }

    /**
     * Every path that notifies the listener casts it to SplashActivity.VersionCheckListener, so
     * only that implementation works here.
     */
    public final void checkVersion(final Listener listener) {

        final SharedPreferences sharedPreferences = context.getSharedPreferences("com.example.versioning",
                Context.MODE_PRIVATE);

        // With nothing cached, the package name is null and both versions are 0, which isValid
        // rejects, so the cache counts as absent. The -1 default still yields a non-null Date.
        long lastCachedTime = sharedPreferences.getLong("versioning.ud.tp", -1);
        Date cachedUpdatedDate = new Date(lastCachedTime);
        String cachedPackageName = sharedPreferences.getString("versioning.pe.ne", null);
        int cachedMinimumVersion = sharedPreferences.getInt("versioning.mm.vn", 0);
        int cachedLatestVersion = sharedPreferences.getInt("versioning.lt.vn", 0);

        VersionInfo cachedVersionInfo = new VersionInfo(cachedUpdatedDate, cachedPackageName, cachedMinimumVersion, cachedLatestVersion);

        if (!cachedVersionInfo.isValid()) {
            cachedVersionInfo = null;
        }

        if (cachedVersionInfo != null) {
            long currentTime = new Date().getTime();
            // For info saved 10 minutes ago, timeElapsed is 600000 ms, under 1800000 ms, so the
            // cache answers and no request is sent. At 31 minutes it is 1860000 ms, and the server
            // is asked again.
            long timeElapsed = currentTime - cachedVersionInfo.date.getTime();

            // Cached version info is reused for 30 minutes
            if (timeElapsed < 1800000L) {
                ((SplashActivity.VersionCheckListener) listener).onVersionChecked(cachedVersionInfo);

                return;
            }
        }

        // 3000 ms timeout, no retries and a backoff multiplier of 1.0: a single attempt that fails
        // after about 3 seconds.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(3000, 0, 1.0F);

        Response.Listener<VersionInfo> responseListener = new Response.Listener<VersionInfo>() {
            @Override
            public final void onResponse(VersionInfo versionInfo) {

                // The cache time is when the reply arrived on the device, and it starts the next
                // 30-minute window.
                Date updatedDate = new Date();

                // commit writes before the listener is told. The reply is stored without an
                // isValid check; an invalid one is discarded on the next read.
                sharedPreferences.edit()
                        .putLong("versioning.ud.tp", updatedDate.getTime())
                        .putString("versioning.pe.ne", versionInfo.getPackageName())
                        .putInt("versioning.mm.vn", versionInfo.getMinimumVersion())
                        .putInt("versioning.lt.vn", versionInfo.getLatestVersion()).commit();

                if (listener != null) {
                    ((SplashActivity.VersionCheckListener) listener).onVersionChecked(versionInfo);
                }
            }
        };

        // cachedVersionInfo is non-null here only when it is valid but older than 30 minutes,
        // since fresh info already returned. That stale copy is the fallback if the request fails.
        Response.ErrorListener errorListener =
                new VersionErrorListener(listener, cachedVersionInfo);

        // Appends v1/version to the configured base URL and sets packageName to this app's package
        // name.
        String versionUrl = Uri.parse(AppConfig.loadConfig(context).baseUrl).buildUpon()
                .appendPath("v1")
                .appendPath("version")
                .appendQueryParameter("packageName", context.getPackageName())
                .build()
                .toString();

        // Gives GsonRequest the VersionResponse type, so the body is parsed into it and passed to
        // ParsedResponseListener.
        Type type = new VersionTypeToken().type;

        // Method 0 is GET
        Request jsonObjectRequest =
                new GsonRequest(0,
                        versionUrl,
                        type,
                        null,
                        new ParsedResponseListener(responseListener, errorListener),
                        errorListener,
                        null);

        jsonObjectRequest.setRetryPolicy(policy);
        // The tag lets RequestQueue.cancelAll find this request.
        jsonObjectRequest.setTag("wb_versioning");

        // Built on the first network call with a 2 MiB disk cache in the app cache directory over
        // HttpURLConnection, started here and reused by later checks on this checker.
        if (requestQueue == null) {
            File cacheDir = context.getCacheDir();
            DiskBasedCache cache = new DiskBasedCache(cacheDir, 2 * 1024 * 1024);
            BaseHttpStack network = new HurlStack();
            BasicNetwork basicNetwork = new BasicNetwork(network);
            requestQueue = new RequestQueue(cache, basicNetwork);
            requestQueue.start();
        }

        requestQueue.add(jsonObjectRequest);
    }

    public interface Listener {
        void onVersionChecked(VersionInfo versionInfo);
    }

    /**
     * Uses cached info when present. Without it, a NoConnectionError shows a retry and close
     * dialog, and any other error lets the splash screen carry on.
     */
    public static final class VersionErrorListener implements Response.ErrorListener {
        public final Listener listener;
        public final VersionInfo cachedInfo;

        public VersionErrorListener(Listener listener, VersionInfo cachedInfo) {
            this.listener = listener;
            this.cachedInfo = cachedInfo;
        }

        @Override
        public final void onErrorResponse(VolleyError volleyError) {

            if (listener != null) {
                // cachedInfo is set only when it was valid but stale, so an outdated answer is
                // preferred over failing.
                if (cachedInfo != null) {
                    ((SplashActivity.VersionCheckListener) listener).onVersionChecked(cachedInfo);
                } else {
                    SplashActivity.VersionCheckListener versionCheckListener = (SplashActivity.VersionCheckListener) listener;
                    // A finishing splash activity gets neither a dialog nor navigation.
                    if (!versionCheckListener.activity.isFinishing()) {
                        if (volleyError instanceof NoConnectionError) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(versionCheckListener.activity);
                            builder.a.f = VolleyUtils.getErrorMessage((NoConnectionError) volleyError);
                            builder.a.m = false;

                            builder.h(versionCheckListener.activity.getString(R.string.general_retry),
                                    new SplashRetryClickListener(versionCheckListener));

                            builder.f(versionCheckListener.activity.getString(R.string.general_close),
                                    new SplashExitClickListener(versionCheckListener));
                            builder.j();
                        } else {
                            // Errors other than NoConnectionError do not block startup.
                            SplashActivity.checkSessionAndProceed(versionCheckListener.activity);
                        }
                    }
                }
            }
        }
    }
}
