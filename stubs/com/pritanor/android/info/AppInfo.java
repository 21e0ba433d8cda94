// Stand-in for the marketing SDK's app information (see InfoProvider).
package com.pritanor.android.info;

public class AppInfo {
    private final AppIdentity appIdentity;
    private final String appVersion, sdkVersion;

    AppInfo(AppIdentity appIdentity, String appVersion, String sdkVersion) {
        this.appIdentity = appIdentity;
        this.appVersion = appVersion;
        this.sdkVersion = sdkVersion;
    }

    public AppIdentity getAppIdentity() { return appIdentity; }
    public String getAppVersion() { return appVersion; }
    public String getSdkVersion() { return sdkVersion; }
}
