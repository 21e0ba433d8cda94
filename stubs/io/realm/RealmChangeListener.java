package io.realm;

/**
 * Stands in for Realm's RealmChangeListener: told after each committed write transaction (see
 * Realm).
 */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
