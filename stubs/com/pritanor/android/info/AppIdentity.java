// Stand-in for the marketing SDK's app identity (see InfoProvider).
package com.pritanor.android.info;

public class AppIdentity {
    private final String appId;

    AppIdentity(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
