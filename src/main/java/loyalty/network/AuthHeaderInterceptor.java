/*
 * Adds identifying headers to each outgoing OkHttp request and then passes it down the chain.
 * These are the app id from remote config, a fresh random id, the package name, platform and
 * device details, the device's Android ID, and the app's version and install and update times.
 */
package loyalty.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import config.RemoteConfig;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import java.io.IOException;

import java.util.UUID;

public final class AuthHeaderInterceptor implements Interceptor {


    @Override
    @SuppressLint("HardwareIds")
    public final Response intercept(final Interceptor.Chain chain) throws IOException {
        final Context ctx = RemoteConfig.getContext();
        final String packageName = ctx.getPackageName();
        final Interceptor.Chain realChain = chain;
        final Request req = realChain.request();
        final Request.Builder newReq = req.newBuilder();
        newReq.addHeader("appid", RemoteConfig.getAppConfig().appId);
        // A new random UUID is made for every request.
        newReq.addHeader("x-wb-sid", UUID.randomUUID().toString());
        newReq.addHeader("x-wb-pkg", packageName);
        // On API 34 this gives p=android;osv=34;model=…;brand=…;man=…; with the device's Build
        // values filled in.
        newReq.addHeader("x-wb-c", String.format("p=%s;osv=%s;model=%s;brand=%s;man=%s;",
                "android",
                Build.VERSION.SDK_INT,
                Build.MODEL,
                Build.BRAND,
                Build.MANUFACTURER));
        final String deviceId = Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The Android ID is read from secure settings and prefixed with "and-".
        newReq.addHeader("x-wb-cid", "and-"+deviceId);
        // If the package lookup throws NameNotFoundException, the version and meta headers are
        // left out and the request still proceeds.
        try {
            final PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
            String version;
            // getLongVersionCode exists only from API 28, so older levels read the int
            // versionCode.
            if (Build.VERSION.SDK_INT >= 28) {
                version = String.valueOf(pInfo.getLongVersionCode());
            } else {
                version = String.valueOf(pInfo.versionCode);
            }
            newReq.addHeader("x-wb-pkg-ver", version);
            newReq.addHeader("x-wb-pkg-meta", String.format("fi=%s;lu=%s;",
                    pInfo.firstInstallTime,
                    pInfo.lastUpdateTime));
        } catch (PackageManager.NameNotFoundException ignore) {}
        return realChain.proceed(newReq.build());
    }
}
