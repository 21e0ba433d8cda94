package io.realm;

/**
 * Stands in for the accessor interface that Realm's annotation processor generates for OrderRecord
 * (obfuscated name). Realm's native core is not available off-device, so the in-memory store in this
 * package reads the model's fields directly; the interface only carries the accessors OrderRecord implements.
 */
public interface i1_2 {
    double A0();
    boolean A1();
    void D0(double d);
    void D1(double d);
    double H0();
    void K(String str);
    double L1();
    void M(RealmList realmList);
    void P1(double d);
    boolean R0();
    void T0(String str);
    boolean X();
    double X0();
    String a();
    String b();
    double b1();
    void c(String str);
    double c2();
    void d(String str);
    void d1(boolean z);
    String e();
    void e2(double d);
    void f(String str);
    void f0(String str);
    void g(String str);
    double g1();
    void g2(double d);
    String h();
    String i();
    String j();
    void j0(double d);
    void k(String str);
    String k1();
    void l(String str);
    RealmList o();
    void o1(boolean z);
    void q1(boolean z);
    String u1();
    void x0(double d);
    String y();
}
