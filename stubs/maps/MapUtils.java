// Stand-in for the Maps SDK's CameraUpdateFactory.newLatLngZoom under the name the store map uses,
// maps.MapUtils (the Maps SDK needs Play services), and zoomTo, the same under the name the map
// geofence screen uses. The camera update it makes (b3.d_2) is kept by the GoogleMap stand-in. dpToPx under the same name is the app's own dp helper, app.util.MapUtils.
package maps;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

public final class MapUtils {
    private MapUtils() {
    }

    public static b3.d_2 newLatLngZoom(LatLng latLng, float zoom) {
        return new b3.d_2(latLng, zoom);
    }

    public static b3.d_2 zoomTo(LatLng latLng, float zoom) {
        return newLatLngZoom(latLng, zoom);
    }

    public static int dpToPx(Context context, float dp) {
        return app.util.MapUtils.dpToPx(context, dp);
    }
}
