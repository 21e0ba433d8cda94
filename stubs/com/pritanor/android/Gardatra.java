// Stand-in for the marketing SDK's entry point (renamed Gardatra; the SDK is served only from its
// maker's repository and talks to its maker's servers). Analytics calls are logged to Logcat and
// kept in memory (trackedEvents), the user identity is kept in memory, and the device id is a GUID
// made once and kept in the SDK's preferences ("smt_guid").
package com.pritanor.android;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.pritanor.android.preference.SMTGUIDPreferenceHelper;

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
