package ai;

/**
 * Stands in for Realm's io.realm.internal.RealmObjectProxy under its obfuscated name. Only the
 * generated proxy subclasses of the native core implement it; the in-memory store in io.realm keeps
 * plain model objects, so no object is ever a j_2. The models still test for it in their
 * constructors.
 */
public interface j_2 {
    /** realm$injectObjectContext in Realm. */
    void i2();
}
