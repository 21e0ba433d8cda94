// Stand-in for the Maps SDK's map-ready callback wrapper (renamed i7.f_2): a(map) passes the ready
// map on to the callback it wraps.
package i7;

public class f_2 {
    public final c_2 callback;
    public final int kind;

    public f_2(c_2 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    public void a(a_2 map) {
        callback.r(map);
    }
}
