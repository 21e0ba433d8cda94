// Stand-in for the marketing SDK's device information (see InfoProvider).
package com.pritanor.android.info;

public class DeviceInfo {
    private final String osVersion, deviceMake, deviceModel;

    DeviceInfo(String osVersion, String deviceMake, String deviceModel) {
        this.osVersion = osVersion;
        this.deviceMake = deviceMake;
        this.deviceModel = deviceModel;
    }

    public String getOsVersion() { return osVersion; }
    public String getDeviceMake() { return deviceMake; }
    public String getDeviceModel() { return deviceModel; }
}
