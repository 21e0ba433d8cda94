// Stand-in for the Maps SDK's MarkerOptions (renamed k7.c_2): a = position, b = title,
// d = icon, g = a flag the store map clears for the current-position marker (draggable).
// position and title are a and b under the names the map geofence screen sets; a marker takes
// whichever of the two is set.
package k7;

import com.google.android.gms.maps.model.LatLng;

public class c_2 {
    public LatLng a;
    public String b;
    public g.s_2 d;
    public boolean g;
    public LatLng position;
    public String title;
}
