// Stand-in for the Maps SDK's MapView delegate (renamed i7.g_2): holds the view's one GoogleMap
// (i7.a_2). b.r(callback) = getMapAsync, answered on the main thread. The camera is kept across
// saved state under "map_camera_lat", "map_camera_lng", "map_camera_zoom".
package i7;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

public class g_2 implements w6.c_2 {
    public final MapView view;
    public final a_2 map = new a_2();
    public final Delegate b = new Delegate();

    public g_2(MapView view) {
        this.view = view;
    }

    public void getMapAsync(c_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.r(map));
    }

    @Override
    public void onCreate(Bundle state) {
        if (state != null && state.containsKey("map_camera_zoom")) {
            map.cameraTarget = new LatLng(state.getDouble("map_camera_lat"), state.getDouble("map_camera_lng"));
            map.cameraZoom = state.getFloat("map_camera_zoom");
        }
    }

    /**
     * Empty like the other lifecycle calls here, since nothing is drawn; the Maps SDK resumes its
     * map rendering here.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void h() {
    }

    @Override
    public void f() {
    }

    @Override
    public void m(Bundle outState) {
        if (map.cameraTarget != null) {
            outState.putDouble("map_camera_lat", map.cameraTarget.latitude);
            outState.putDouble("map_camera_lng", map.cameraTarget.longitude);
            outState.putFloat("map_camera_zoom", map.cameraZoom);
        }
    }

    @Override
    public void onLowMemory() {
    }

    public final class Delegate {
        public void r(f_2 callback) throws RemoteException {
            new Handler(Looper.getMainLooper()).post(() -> callback.a(map));
        }
    }
}
