// Stand-in for the marketing SDK's utilities (see Gardatra): the client id is the one kept in the
// SDK's preferences ("client_id"), 0 when none was set.
package com.pritanor.android.utility;

import android.content.Context;

import com.pritanor.android.preference.SMTPreferenceHelper;

public final class SMTCommonUtility {
    public static final SMTCommonUtility INSTANCE = new SMTCommonUtility();

    private SMTCommonUtility() {
    }

    public int getClientId$gardatra_prodRelease(Context context) {
        return SMTPreferenceHelper.Companion.getAppPreferenceInstance(context, null).getInt("client_id", 0);
    }
}
