// Stand-in for the Maps SDK's marker-click listener wrapper (renamed i7.d_2): a(marker) passes a
// click on to the listener it wraps.
package i7;

public class d_2 {
    public final a_2.a_3 listener;

    public d_2(a_2.a_3 listener) {
        this.listener = listener;
    }

    public boolean a(k7.b_2 marker) {
        return listener.onMarkerClick(marker);
    }
}
