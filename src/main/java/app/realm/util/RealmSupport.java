package app.realm.util;

import io.realm.Realm;

/**
 * Support class for common Realm database operations
 */
public final class RealmSupport {

    public static void clearRealm() {
        Realm.u0();
    }

}
