/*
 * Assembles a DeviceReport from the package version, manifest meta-data, a device id kept in
 * preferences and the stored session token. Lookups that fail are logged and leave null or -1 in
 * place of the value, and the report is still built with them.
 */
package app.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.auth.ui.Helpers;

import app.telemetry.DeviceReport;

import java.util.UUID;

import logging.NativeLibLoader;

public final class AppConfig {

    public static final String tag = NativeLibLoader.get("AppConfig");

    private static final String SP_DE_UD = "loyalty.de.ud";

    /**
     * A NameNotFoundException is logged at wtf level and leaves both infos null, which sends the
     * code down the fallback branches below.
     */
    public static DeviceReport loadConfig(Context context) {
        final PackageManager pm = context.getPackageManager();

        PackageInfo packageInfo = null;
        ApplicationInfo appInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.wtf(tag, Helpers.newBuilder("Package not found! (Looking for '").append(context.getPackageName()).append("')").toString(), e);
        }

        final String versionName;
        final int versionCode;
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } else {
            versionName = null;
            // -1 is a sentinel that the versionCode <= 0 check below reports.
            versionCode = -1;
        }

        final String domain;
        final int domainVersion;
        final String appId;
        String deviceId = null;
        if (appInfo != null) {
            final Bundle extra = appInfo.metaData;
            domain = extra.getString("com.obtevia.loyalty.domain");
            domainVersion = extra.getInt("com.obtevia.loyalty.domain.version", -1);
            appId = extra.getString("com.obtevia.loyalty.appid");
            // The device id is only read or created when the application info was found; otherwise
            // the report gets null.
            deviceId = getDeviceId(context);
        } else {
            domain = null;
            domainVersion = -1;
            appId = null;
        }

        // These checks only log; none of them stops the report from being built.
        if (TextUtils.isEmpty(versionName)) {
            Log.e(tag, "Failed to obtain package's versionName.");
        }
        if (versionCode <= 0) {
            Log.e(tag, "Failed to obtain package's versionCode.");
        }
        if (TextUtils.isEmpty(domain)) {
            Log.e(tag, "Failed to obtain meta-data 'com.obtevia.loyalty.domain'.");
        }
        if (domainVersion <= 0) {
            Log.e(tag, "Failed to obtain meta-data 'com.obtevia.loyalty.domain.version'.");
        }
        if (TextUtils.isEmpty(appId)) {
            Log.e(tag, "Failed to obtain meta-data 'com.obtevia.loyalty.appid'.");
        }

        final String packageName = context.getPackageName();
        final String token = getToken(context);

        final DeviceReport report = new DeviceReport(appId, deviceId, packageName, versionCode, versionName, token, domain, domainVersion);
        // baseUrl is not a constructor argument, so it is set afterwards from the same meta-data
        // bundle.
        report.baseUrl = appInfo != null ? appInfo.metaData.getString("com.obtevia.loyalty.baseUrl") : null;
        return report;
    }

    @SuppressLint("CommitPrefEdits")
    public static String getDeviceId(Context context) {
        final SharedPreferences sp = context.getSharedPreferences("com.obtevia.loyalty.app", Context.MODE_PRIVATE);
        String deviceId = sp.getString(SP_DE_UD, null);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            sp.edit().putString(SP_DE_UD, deviceId).commit();
        }
        return deviceId;
    }

    private static String getToken(Context context) {
        // Reads the same key AppAccount uses for the token, so the report carries the current
        // token, or null once the account is cleared or was never saved.
        return context.getSharedPreferences("com.obtevia.loyalty.app", Context.MODE_PRIVATE).getString("loyalty.at.tn", null);
    }
}
