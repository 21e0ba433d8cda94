package io.realm;

/**
 * Stands in for Realm's RealmModel marker interface. Realm's core is native code built only for
 * Android devices, so this package keeps the objects in memory instead.
 */
public interface RealmModel {
}
