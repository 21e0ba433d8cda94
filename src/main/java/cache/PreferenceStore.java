/*
 * Stores and clears single entries in one private SharedPreferences file, which every method opens
 * by the same name. Each method changes at most one key and calls commit(). commit() writes
 * synchronously and returns whether the write succeeded, so the boolean results report
 * persistence. saveProfile and clearProfile use the same key, so clearing removes what saving
 * stored.
 */
package cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import account.Profile;

public class PreferenceStore {

	public static boolean clearSyncState(Context applicationContext) {
		SharedPreferences prefs = applicationContext
				.getSharedPreferences("com.obtevia.llaollao.cache",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("s.k.l.d.p.n");
		return editor.commit();
	}

	public static boolean clearSessionState(Context applicationContext) {
		SharedPreferences prefs = applicationContext
				.getSharedPreferences("com.obtevia.llaollao.cache",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("s.k.i.r.p");
		return editor.commit();
	}

	public static boolean clearProfile(Context applicationContext) {
		SharedPreferences prefs = applicationContext
				.getSharedPreferences("com.obtevia.llaollao.cache",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("s.k.u.p.e");
		return editor.commit();
	}

	/**
	 * Overwrites the flag under its key on every call, so both true and false are stored rather
	 * than removed.
	 */
	public static boolean setBooleanFlag(Context applicationContext,
			boolean state) {
		SharedPreferences prefs = applicationContext
				.getSharedPreferences("com.obtevia.llaollao.cache",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("s.k.n.p.p", state);
		return editor.commit();
	}
	
    /**
     * A null profile returns false without touching storage. Otherwise a fresh Gson serializes the
     * Profile to JSON, which replaces any previously stored profile.
     */
    public static boolean saveProfile(Context applicationContext, Profile profile) {
        if (profile == null) {
            return false;
        }

        // save profile
        String profileJson = new Gson().toJson(profile);
        SharedPreferences prefs = applicationContext
                .getSharedPreferences("com.obtevia.llaollao.cache",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("s.k.u.p.e", profileJson);

        return editor.commit();
    }

}
