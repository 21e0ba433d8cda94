package io.realm;

/**
 * Stands in for the accessor interface that Realm's annotation processor generates for Visit
 * (obfuscated name). Realm's native core is not available off-device, so the in-memory store in this
 * package reads the model's fields directly; the interface only carries the accessors Visit implements.
 */
public interface w1 {
    void C(String description);
    void E(String city);
    void E0(String addressLine2);
    void F1(String phone);
    void H(String imageUrl);
    void H1(String postcode);
    void I1(String contactPerson);
    void J0(boolean active);
    String K1();
    String L();
    String L0();
    void M(RealmList items);
    double O0();
    String Q();
    String Q0();
    String R1();
    String S();
    void S1(String contactNumber);
    void U1(String district);
    String V();
    String X1();
    String Y();
    boolean Y1();
    String Z1();
    String a();
    String b();
    void b0(String town);
    void b2(double latitude);
    void c(String priority);
    void c1(String addressLine1);
    void d(String outletCode);
    String d2();
    String e();
    String e0();
    void g(String remoteId);
    double h1();
    void i1(String imageHqUrl);
    String j1();
    String k2();
    String l2();
    void m0(String remarks);
    String m1();
    String n();
    void n0(String visitType);
    RealmList o();
    void p0(String province);
    void r(String channel);
    double r1();
    void t(String name);
    void t0(String signature);
    void t1(double distance);
    void w0(String email);
    String w1();
    void x1(String createdBy);
    void y1(double longitude);
    String z0();
}
