// Stand-in for the Maps SDK's Marker (renamed k7.b_2), kept by the GoogleMap stand-in (i7.a_2):
// a() = id, b() = position, c() = remove (also under its own name), d(visible) = setVisible; field a is its delegate
// (j() = hideInfoWindow, o() = showInfoWindow).
package k7;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public class b_2 {
    public final Delegate a = new Delegate();
    public final i7.a_2 map;
    public final String id;
    public final LatLng position;
    public final String title;
    public final g.s_2 icon;
    public boolean visible = true;
    public boolean infoWindowShown;

    public b_2(i7.a_2 map, String id, c_2 options) {
        this.map = map;
        this.id = id;
        // With neither position set, the marker keeps a null position, where the Maps SDK refuses
        // to add a marker that has no position.
        this.position = options.a != null ? options.a : options.position;
        this.title = options.b != null ? options.b : options.title;
        this.icon = options.d;
    }

    public String a() {
        return id;
    }

    public LatLng b() {
        return position;
    }

    public void c() {
        map.markers.remove(this);
    }

    public void remove() {
        c();
    }

    public void d(boolean visible) {
        this.visible = visible;
    }

    public final class Delegate {
        public void j() throws RemoteException {
            infoWindowShown = false;
        }

        public void o() throws RemoteException {
            infoWindowShown = true;
        }
    }
}
