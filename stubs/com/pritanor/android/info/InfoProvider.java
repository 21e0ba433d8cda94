// Stand-in for the marketing SDK's app and device information (see Gardatra): the app id is the one
// kept in the SDK's preferences ("app_id", none when empty), the app version from the package, the
// device from android.os.Build.
package com.pritanor.android.info;

import android.content.Context;
import android.os.Build;

import com.pritanor.android.preference.SMTPreferenceHelper;

import java.lang.ref.WeakReference;

public class InfoProvider {
    public static final Companion Companion = new Companion();
    public static final String SDK_VERSION = "stand-in";
    private final WeakReference<Context> context;

    private InfoProvider(WeakReference<Context> context) {
        this.context = context;
    }

    public AppInfo getAppInfo() {
        Context c = context.get();
        if (c == null) {
            return null;
        }
        String appId = SMTPreferenceHelper.Companion.getAppPreferenceInstance(c, null).getString("app_id");
        String version;
        try {
            version = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = null;
        }
        return new AppInfo(new AppIdentity(appId.isEmpty() ? null : appId), version, SDK_VERSION);
    }

    public DeviceInfo getDeviceInfo() {
        return new DeviceInfo(Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL);
    }

    public static final class Companion {
        public InfoProvider getInstance(WeakReference<Context> context) {
            return new InfoProvider(context);
        }
    }
}
