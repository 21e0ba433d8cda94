// Stand-in for the marketing SDK's test-device status notice (see Gardatra): logs the outcome and
// keeps the last one.
package com.pritanor.android.info;

import android.util.Log;

public final class TestDeviceStatusNotifier {
    public static final TestDeviceStatusNotifier INSTANCE = new TestDeviceStatusNotifier();
    public String lastStatus;

    private TestDeviceStatusNotifier() {
    }

    public void notifySuccess(String message) {
        lastStatus = "success: " + message;
        Log.i("TestDevice", lastStatus);
    }

    public void notifyFailure(String message) {
        lastStatus = "failure: " + message;
        Log.w("TestDevice", lastStatus);
    }
}
