package io.realm;

/**
 * Stands in for the accessor interface that Realm's annotation processor generates for VisitItem
 * (obfuscated name). Realm's native core is not available off-device, so the in-memory store in this
 * package reads the model's fields directly; the interface only carries the accessors VisitItem implements.
 */
public interface y1_2 {
    void B(String code);
    void s(String label);
    String v();
    String w();
}
