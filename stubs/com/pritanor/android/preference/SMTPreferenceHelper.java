// Stand-in for the marketing SDK's preference store (see Gardatra): the SDK's values in the app's
// SharedPreferences file "smt_preferences" (or the given name). A missing string reads as "".
package com.pritanor.android.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class SMTPreferenceHelper {
    public static final Companion Companion = new Companion();
    private final SharedPreferences prefs;

    SMTPreferenceHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static final class Companion {
        public SMTPreferenceHelper getAppPreferenceInstance(Context context, String name) {
            return new SMTPreferenceHelper(context, name != null ? name : "smt_preferences");
        }
    }
}
