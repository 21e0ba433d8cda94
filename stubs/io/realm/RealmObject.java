package io.realm;

/**
 * Stands in for Realm's RealmObject, the superclass of the models. Realm's core is native code built
 * only for Android devices; here an object is "managed" while it is the copy kept in Realm's
 * in-memory tables, which is what the query methods hand out.
 */
public abstract class RealmObject implements RealmModel {

    /** deleteFromRealm in Realm: removes this stored object; only inside a write transaction. */
    public final void m2() {
        Realm.deleteStored(this);
    }
}
