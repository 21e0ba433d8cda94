/*
 * Builds the device and app header map on the first call and caches it, under the class lock, for
 * every later call; GsonRequest merges it into each request when addDefaultHeaders is true.
 */
package app.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Default HTTP headers of the app.
 * They are built and cached the first time {@link #getDefaultHeaders()} is called.
 */
public final class DefaultHeaders {

    /**
     * Null until the first getDefaultHeaders call; afterwards the same map is returned each time,
     * so the x-wb-sid value stays fixed until this field is cleared.
     */
    public static HashMap defaultHeaders;

    /**
     * Gets the default headers.
     * The default headers contains a static information about current device / application state.
     */
    @SuppressLint("HardwareIds")
    public synchronized static Map<String, String> getDefaultHeaders() {
        if (defaultHeaders != null) {
            return defaultHeaders;
        }

        HashMap<String, String> headers = new HashMap<>();
        Context context = VolleyUtils.getContext();
        String pkg = context.getPackageName();

        // A random UUID, drawn only when the map is built.
        headers.put("x-wb-sid", UUID.randomUUID().toString());
        headers.put("x-wb-pkg", pkg);
        // With SDK 33 the value starts p=android;osv=33; followed by the model, brand and
        // manufacturer fields.
        headers.put("x-wb-c", String.format(
                "p=%s;osv=%s;model=%s;brand=%s;man=%s;",
                "android",
                Build.VERSION.SDK_INT,
                Build.MODEL,
                Build.BRAND,
                Build.MANUFACTURER));

        // Settings.Secure.ANDROID_ID with an and- prefix.
        headers.put("x-wb-cid", "and-" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

        // If the package lookup throws NameNotFoundException, the x-wb-pkg-ver and x-wb-pkg-meta
        // headers are left out and the rest is kept.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
            String versionCode;

            // The int versionCode is used below API 28; from 28 on getLongVersionCode is used.
            if (Build.VERSION.SDK_INT < 28) {
                //noinspection deprecation
                versionCode = String.valueOf(packageInfo.versionCode);
            } else {
                versionCode = String.valueOf(packageInfo.getLongVersionCode());
            }

            headers.put("x-wb-pkg-ver", versionCode);
            // firstInstallTime and lastUpdateTime in epoch milliseconds.
            headers.put("x-wb-pkg-meta", String.format(
                    "fi=%s;lu=%s;",
                    packageInfo.firstInstallTime,
                    packageInfo.lastUpdateTime));
        } catch (PackageManager.NameNotFoundException ignore) { }

        // Cached even when the version headers are missing, so they are not retried.
        defaultHeaders = headers;
        return defaultHeaders;
    }
}
