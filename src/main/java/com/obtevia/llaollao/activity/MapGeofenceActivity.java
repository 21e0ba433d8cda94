package com.obtevia.llaollao.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.MapView;

/**
 * Shows a map and, once it is ready, follows the user's location fixes on it through
 * LocationUpdateListener.
 */
public class MapGeofenceActivity extends AppCompatActivity {
	public i7.a_2 map;
	public k7.b_2 userMarker;
	public GeoServiceHolder geoServiceHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MapView mapView = new MapView(this);
		setContentView(mapView);
		mapView.onCreate(savedInstanceState);
		// The listener draws on the map, so fixes are asked for only once the map is there.
		mapView.getMapAsync(googleMap -> {
			map = googleMap;
			geoServiceHolder = new GeoServiceHolder(new GeoService(this));
			geoServiceHolder.service.requestUpdates(new LocationUpdateListener(this));
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The fixes drew on this screen's map, so they stop with it.
		if (geoServiceHolder != null) {
			geoServiceHolder.service.removeUpdates();
		}
	}

	/**
	 * Asks Play services' fused location for fixes and hands each to one listener on the main
	 * thread.
	 */
	public static final class GeoService {
		/** Called with each location fix. */
		public interface OnLocationUpdateListener extends LocationListener {
		}

		private final Context context;
		private OnLocationUpdateListener listener;

		GeoService(Context context) {
			this.context = context;
		}

		void requestUpdates(OnLocationUpdateListener listener) {
			this.listener = listener;
			// Every 10 seconds: the map follows a walking user.
			LocationRequest request = new LocationRequest.Builder(10000L).build();
			LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(request, listener, Looper.getMainLooper());
		}

		void removeUpdates() {
			LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(listener);
		}
	}
}
