// Stand-in for Play services' IObjectWrapper (renamed w6.b_2): wraps one object passed to a map
// delegate (a camera update, a marker icon).
package w6;

public class b_2 {
    public final Object a;

    public b_2(Object a) {
        this.a = a;
    }
}
