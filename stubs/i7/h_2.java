// Stand-in for the Maps SDK's MapView lifecycle helper (renamed i7.h_2): makes the view's delegate
// (i7.g_2) on the first lifecycle call and then serves the map-ready callbacks queued in i.
package i7;

import com.google.android.gms.maps.MapView;

import java.util.ArrayList;

public class h_2 extends w6.a_2 {
    public final MapView view;
    public final ArrayList<c_2> i = new ArrayList<>();

    public h_2(MapView view) {
        this.view = view;
    }

    @Override
    protected void createDelegate() {
        g_2 delegate = new g_2(view);
        a = delegate;
        for (c_2 callback : i) {
            delegate.getMapAsync(callback);
        }
        i.clear();
    }
}
