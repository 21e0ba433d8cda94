package io.realm;

/**
 * Stands in for the accessor interface that Realm's annotation processor generates for MenuGroupRecord
 * (obfuscated name). Realm's native core is not available off-device, so the in-memory store in this
 * package reads the model's fields directly; the interface only carries the accessors MenuGroupRecord implements.
 */
public interface k1 {
    void C(String str);
    void E(String str);
    String L();
    String Q();
    String S();
    String a();
    String b();
    void c(String str);
    void d(String str);
    String e();
    void f(String str);
    RealmList f2();
    void g(String str);
    void g0(RealmList realmList);
    String h();
    String i();
    void l(String str);
    String n();
    void r(String str);
    void t(String str);
}
