package io.realm;

/**
 * Stands in for the accessor interface that Realm's annotation processor generates for ModifierOptionRecord
 * (obfuscated name). Realm's native core is not available off-device, so the in-memory store in this
 * package reads the model's fields directly; the interface only carries the accessors ModifierOptionRecord implements.
 */
public interface m1_2 {
    void B(String str);
    void s(String str);
    String v();
    String w();
}
