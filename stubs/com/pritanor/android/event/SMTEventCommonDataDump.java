// Stand-in for the marketing SDK's common request data (see Gardatra): app id, app version, os and
// device id as URL parameters.
package com.pritanor.android.event;

import android.content.Context;
import android.net.Uri;

import com.pritanor.android.Gardatra;
import com.pritanor.android.info.AppInfo;
import com.pritanor.android.info.InfoProvider;

import java.lang.ref.WeakReference;

public class SMTEventCommonDataDump {
    private final Context context;

    public SMTEventCommonDataDump(Context context) {
        this.context = context;
    }

    public String getURLParameters() {
        WeakReference<Context> ref = new WeakReference<>(context);
        AppInfo app = InfoProvider.Companion.getInstance(ref).getAppInfo();
        Uri.Builder b = new Uri.Builder();
        if (app != null && app.getAppIdentity().getAppId() != null) {
            b.appendQueryParameter("appId", app.getAppIdentity().getAppId());
        }
        if (app != null && app.getAppVersion() != null) {
            b.appendQueryParameter("appVersion", app.getAppVersion());
        }
        b.appendQueryParameter("osName", "android");
        b.appendQueryParameter("guid", Gardatra.Companion.getInstance(ref).getDeviceUniqueId());
        return b.build().getEncodedQuery();
    }
}
