// Stand-in for the marketing SDK's entry point (renamed Gardatra; the SDK is served only from its
// maker's repository and talks to its maker's servers). Analytics calls are logged to Logcat and
// kept in memory (trackedEvents), the user identity is kept in memory, and the device id is a GUID
// made once and kept in the SDK's preferences ("smt_guid"). Its start keeps the settings its
// app-init would give and hands a created activity's test-device link to TestDeviceManager.
package com.pritanor.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.pritanor.android.preference.SMTGUIDPreferenceHelper;
import com.pritanor.android.preference.SMTPreferenceHelper;
import com.pritanor.android.testdevice.TestDeviceManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class Gardatra {
    public static final Companion Companion = new Companion();
    private static final String TAG = "Gardatra";
    private static Gardatra instance;

    private final Context context;
    public final List<String> trackedEvents = new ArrayList<>();
    private final List<HashMap<String, Object>> systemInAppEvents = new ArrayList<>();
    public String userIdentity;

    private Gardatra(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Gardatra getInstance(WeakReference<Context> context) {
        if (instance == null) {
            instance = new Gardatra(context.get());
        }
        return instance;
    }

    public void initializeSdk(Application application) {
        Log.i(TAG, "initializeSdk, device " + getDeviceUniqueId());
        // There is no app-init server here: the app id is the one the manifest configures, the
        // client id is fixed, and test devices are added at the one back-end setting.
        SMTPreferenceHelper prefs = SMTPreferenceHelper.Companion.getAppPreferenceInstance(application, null);
        prefs.setInt("client_id", 1);
        try {
            Bundle meta = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            prefs.setString("app_id", meta.getString("SMT_APP_ID"));
            prefs.setString("SMT_BASE_URL_ADD_TEST_DEVICE", meta.getString("com.obtevia.loyalty.baseUrl") + "/");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "initializeSdk: no settings", e);
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The manager takes only its own host; other links are left to the app.
                new TestDeviceManager(new WeakReference<>(application)).handleDeeplink(activity.getIntent());
            }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    public void trackAppInstallUpdateByGardatra() {
        trackEvent("app_install_update", new HashMap<>());
    }

    public synchronized void trackEvent(String name, HashMap<String, Object> properties) {
        trackedEvents.add(name);
        Log.i(TAG, "trackEvent " + name + " " + properties + " (user " + userIdentity + ")");
    }

    public void updateUserProfile(HashMap<String, Object> profile) {
        Log.i(TAG, "updateUserProfile " + profile);
    }

    public void login(String identity) {
        Log.i(TAG, "login " + identity);
        userIdentity = identity;
    }

    public void setUserIdentity(String identity) {
        userIdentity = identity;
    }

    public void logoutAndClearUserIdentity(boolean clearIdentity) {
        Log.i(TAG, "logout");
        if (clearIdentity) {
            userIdentity = null;
        }
    }

    public synchronized String getDeviceUniqueId() {
        SMTGUIDPreferenceHelper prefs = SMTGUIDPreferenceHelper.Companion.getAppPreferenceInstance(context, null);
        String guid = prefs.getString("smt_guid", "");
        if (guid.isEmpty()) {
            guid = UUID.randomUUID().toString();
            prefs.setString("smt_guid", guid);
        }
        return guid;
    }

    public List<HashMap<String, Object>> getSystemInAppEventList$gardatra_prodRelease() {
        return systemInAppEvents;
    }

    public static final class Companion {
        public Gardatra getInstance(WeakReference<Context> context) {
            return Gardatra.getInstance(context);
        }
    }
}
