package io.realm;

import java.util.Date;

/**
 * Stands in for the accessor interface that Realm's annotation processor generates for VoucherRecord
 * (obfuscated name). Realm's native core is not available off-device, so the in-memory store in this
 * package reads the model's fields directly; the interface only carries the accessors VoucherRecord implements.
 */
public interface c1 {
    String A();
    void B0(Date date);
    String E1();
    void G(String str);
    String G1();
    void I0(long j);
    void K0(String str);
    Date U0();
    void V1(int i);
    Date W0();
    String Z0();
    long a();
    void a0(Date date);
    void e1(Date date);
    void f(String str);
    void f1(String str);
    String h();
    Date h0();
    void h2(Date date);
    long m();
    void p(long j);
    Date s1();
    void v1(String str);
    int y0();
}
