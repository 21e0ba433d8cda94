// Stand-in for the Maps SDK's BitmapDescriptor (renamed g.s_2): a marker icon, wrapping what the
// descriptor factory (d7.e_2) made.
package g;

public class s_2 {
    public final w6.b_2 a;

    public s_2(w6.b_2 a) {
        this.a = a;
    }
}
