// Stand-in for androidx.core's OnReceiveContentViewBehavior under its renamed name p0.w_2, which
// the copied class p0.a0 implements (see f0_2).
package p0;

public interface w_2 {
    c_2 a(c_2 payload);
}
