// Stand-in for the marketing SDK's device-id preference store (see Gardatra): like
// SMTPreferenceHelper, in the file "smt_guid_preferences".
package com.pritanor.android.preference;

import android.content.Context;

public class SMTGUIDPreferenceHelper extends SMTPreferenceHelper {
    public static final Companion Companion = new Companion();

    SMTGUIDPreferenceHelper(Context context, String name) {
        super(context, name);
    }

    public static final class Companion {
        public SMTGUIDPreferenceHelper getAppPreferenceInstance(Context context, String name) {
            return new SMTGUIDPreferenceHelper(context, name != null ? name : "smt_guid_preferences");
        }
    }
}
