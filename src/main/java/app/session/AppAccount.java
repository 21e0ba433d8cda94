/*
 * Keeps the signed-in user as separate keys in a private preferences file. saveUser writes them
 * once CurrentUser.isInvalid passes, loadUser rebuilds a CurrentUser from them, and clear removes
 * them. AppConfig reads the token key and keeps its device id in the same file, and clear leaves
 * that id in place.
 */
package app.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.format.EnumUtils;

import account.AuthSession;

import logging.NativeLibLoader;

public final class AppAccount {

    public static final String tag = NativeLibLoader.get("AppAccount");

    private static final String SHARED_PREF_ACCOUNT = "com.obtevia.loyalty.app";
    private static final String SP_AT_UR_ID = "loyalty.at.ur.id";
    private static final String SP_AT_UE = "loyalty.at.ue";
    private static final String SP_AT_IS_VD = "loyalty.at.is.vd";
    private static final String SP_AT_LT_LN = "loyalty.at.lt.ln";
    private static final String SP_AT_TN = "loyalty.at.tn";
    private static final String SP_AT_TN_SRC = "loyalty.at.tn.src";
    private static final String SP_AT_ED_ON = "loyalty.at.ed.on";

    /**
     * Returns null unless userId, username, lastLoginDateTime, token and expiredOn are all
     * non-empty; a missing verified flag reads as false, and the token source string, which may be
     * absent, goes through EnumUtils.parseEnum.
     */
    public static CurrentUser loadUser(final Context context) {
        final SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_ACCOUNT, Context.MODE_PRIVATE);

        final String userId = sp.getString(SP_AT_UR_ID, null);
        final String username = sp.getString(SP_AT_UE, null);
        final boolean isVerified = sp.getBoolean(SP_AT_IS_VD, false);
        final String lastLoginDateTime = sp.getString(SP_AT_LT_LN, null);
        final String token = sp.getString(SP_AT_TN, null);
        final String tokenSource = sp.getString(SP_AT_TN_SRC, null);
        final String expiredOn = sp.getString(SP_AT_ED_ON, null);

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(username) || TextUtils.isEmpty(lastLoginDateTime) || TextUtils.isEmpty(token) || TextUtils.isEmpty(expiredOn)) {
            return null;
        }

        return new CurrentUser(userId, username, isVerified, lastLoginDateTime, token, EnumUtils.parseEnum(AuthSession.TokenSource.class, tokenSource), expiredOn);
    }

    @SuppressLint("CommitPrefEdits")
    public static boolean saveUser(Context context, CurrentUser currentUser) {
        if (currentUser.isInvalid()) {
            Log.e(tag, "One of the attributes in 'currentUser' contains value of null or empty");
            return false;
        }

        // All keys go into one editor and are committed together, so the return is commit's
        // result; the source is stored by name, with null already turned into UNKNOWN by
        // getSource, and the flag loyalty.pn.id.rr.rd is set to true.
        return context
                .getSharedPreferences(SHARED_PREF_ACCOUNT, Context.MODE_PRIVATE)
                .edit()
                .putString(SP_AT_UR_ID, currentUser.getUserId())
                .putString(SP_AT_UE, currentUser.getUsername())
                .putBoolean(SP_AT_IS_VD, currentUser.getVerified())
                .putString(SP_AT_LT_LN, currentUser.getLastLoginDateTime())
                .putString(SP_AT_TN, currentUser.getToken())
                .putString(SP_AT_TN_SRC, currentUser.getSource().toString())
                .putString(SP_AT_ED_ON, currentUser.getExpiredOn())
                .putBoolean("loyalty.pn.id.rr.rd", true)
                .commit();
    }

    /**
     * Removes the seven account keys plus both loyalty.pn.id keys in one commit and returns its
     * result.
     */
    public static boolean clear(Context context) {
        return context
                .getSharedPreferences(SHARED_PREF_ACCOUNT, Context.MODE_PRIVATE)
                .edit()
                .remove(SP_AT_UR_ID)
                .remove(SP_AT_UE)
                .remove(SP_AT_IS_VD)
                .remove(SP_AT_LT_LN)
                .remove(SP_AT_TN)
                .remove(SP_AT_TN_SRC)
                .remove(SP_AT_ED_ON)
                .remove("loyalty.pn.id.rr.rd")
                .remove("loyalty.pn.id.rd.on")
                .commit();
    }
}
