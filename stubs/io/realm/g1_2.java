package io.realm;

/**
 * Stands in for the accessor interface that Realm's annotation processor generates for MenuRecord
 * (obfuscated name). Realm's native core is not available off-device, so the in-memory store in this
 * package reads the model's fields directly; the interface only carries the accessors MenuRecord implements.
 */
public interface g1_2 {
    void F(String str);
    void M0(String str);
    void N(String str);
    void N0(RealmList realmList);
    String O();
    void O1(String str);
    String P();
    String P0();
    RealmList S0();
    String a2();
    String b();
    void c(String str);
    void d(String str);
    String e();
    void f(String str);
    String h();
    String i();
    String k0();
    void l(String str);
    void s0(String str);
}
