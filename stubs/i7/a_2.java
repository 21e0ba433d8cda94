// Stand-in for the Maps SDK's GoogleMap (renamed i7.a_2; the renderer needs Play services). It keeps
// what the app puts on it and draws nothing: the markers (a(options) = addMarker, also under its own
// name, clear), the camera (b(update) = animateCamera, a.f0 and moveCamera; the camera moves at once
// either way) and the marker-click listener (a.q0).
// Field a is the map delegate the code calls directly; c() = getUiSettings.
package i7;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class a_2 {
    /** OnMarkerClickListener: returns true when it handled the click. */
    public interface a_3 {
        /**
         * The Maps SDK declares onMarkerClick without a default, so there every listener must
         * implement it.
         */
        default boolean onMarkerClick(k7.b_2 marker) {
            return false;
        }
    }

    public final Delegate a = new Delegate();
    public final ArrayList<k7.b_2> markers = new ArrayList<>();
    public final na.c_2 uiSettings = new na.c_2(new j7.e_2());
    public LatLng cameraTarget;
    public float cameraZoom;
    public d_2 markerClickListener;
    private int nextMarkerId;

    public na.c_2 c() {
        return uiSettings;
    }

    public k7.b_2 a(k7.c_2 options) {
        k7.b_2 marker = new k7.b_2(this, "m" + nextMarkerId++, options);
        markers.add(marker);
        return marker;
    }

    public k7.b_2 addMarker(k7.c_2 options) {
        return a(options);
    }

    public void b(b3.d_2 update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
    }

    public void moveCamera(b3.d_2 update) {
        b(update);
    }

    public final class Delegate {
        public void f0(w6.b_2 update) throws RemoteException {
            b((b3.d_2) update.a);
        }

        public void q0(d_2 listener) throws RemoteException {
            markerClickListener = listener;
        }

        public void clear() throws RemoteException {
            markers.clear();
        }
    }
}
