// Stand-in for the Maps SDK's CameraUpdate (renamed b3.d_2 in the store map): a camera target and
// zoom; b wraps it for the map delegate (i7.a_2.Delegate.f0).
package b3;

import com.google.android.gms.maps.model.LatLng;

public class d_2 {
    public final LatLng target;
    public final float zoom;
    public final w6.b_2 b = new w6.b_2(this);

    public d_2(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
