/*
 * Static readers over one preferences file opened in private mode (0) on each call; each getter
 * returns one stored string, or null when its key is absent.
 */
package billing;

import android.content.Context;

/**
 * The billing e-mail, name and contact number last entered on the top-up screen, which writes them
 * to these preferences; null when not stored yet.
 */
public final class PrefsCache {
    /**
     * Must match the file name the writer uses, or every getter returns null.
     */
    static final String PREFS = "com.obtevia.loyalty2.membership.presentation";

    private PrefsCache() {
    }

    public static String getEmail(Context context) {
        return context.getSharedPreferences(PREFS, 0).getString("sp.k.e.a", null);
    }

    public static String getName(Context context) {
        return context.getSharedPreferences(PREFS, 0).getString("sp.k.b.n", null);
    }

    public static String getContactNumber(Context context) {
        return context.getSharedPreferences(PREFS, 0).getString("sp.k.c.n", null);
    }
}
