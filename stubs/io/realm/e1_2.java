package io.realm;

/**
 * Stands in for the accessor interface that Realm's annotation processor generates for PointsRecord
 * (obfuscated name). Realm's native core is not available off-device, so the in-memory store in this
 * package reads the model's fields directly; the interface only carries the accessors PointsRecord implements.
 */
public interface e1_2 {
    String A();
    void G(String str);
    void H(String str);
    String T1();
    String V();
    long a();
    void d0(String str);
    void p(long j);
}
