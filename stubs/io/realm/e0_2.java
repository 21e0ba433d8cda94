package io.realm;

import android.content.Context;

/**
 * Realm under its obfuscated name (app/session/LoyaltyApplication): the static set-up calls, which
 * delegate to Realm.
 */
public class e0_2 extends Realm {

    private e0_2(RealmConfiguration configuration) {
        super(configuration);
    }

    /** Realm.init(Context). */
    public static void w0(Context context) {
        init(context);
    }

    /** Realm.setDefaultConfiguration(RealmConfiguration). */
    public static void A0(RealmConfiguration configuration) {
        setDefaultConfiguration(configuration);
    }
}
