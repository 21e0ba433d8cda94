/*
 * Returns a list of Visit objects taken from a Realm instance that is opened and closed inside
 * each loadStores call; DB_NAME holds a tag built by NativeLibLoader.logTag.
 */
package store.db;

import app.model2.Visit;

import logging.NativeLibLoader;

import storage.BaseDb;

import io.realm.Realm;

import java.util.List;

public final class StoreQuery extends BaseDb {
    public static final String DB_NAME = NativeLibLoader.logTag("StoreDb");

    public static List<Visit> loadStores() {
        Realm realmContext = Realm.t0();
        List<Visit> realmProfileList = realmContext.W(realmContext.B0(Visit.class).d());
        realmContext.close();
        return realmProfileList;
    }
}
