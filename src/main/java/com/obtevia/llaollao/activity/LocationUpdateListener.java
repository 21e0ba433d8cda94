/*
 * Reacts to each location update by replacing the user's marker on the activity's map and moving
 * the camera to the new position at zoom 15. When the new position is within 200 metres of one
 * fixed point, it also shows a toast and posts a notification. It writes the activity's userMarker
 * field and calls methods on its map, so the activity's map must be set before updates arrive.
 */
package com.obtevia.llaollao.activity;

import android.app.Notification;
import android.content.Context;
import android.location.Location;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.maps.model.LatLng;
import com.obtevia.llaollao.R;

import maps.MapUtils;

public final class LocationUpdateListener implements MapGeofenceActivity.GeoService.OnLocationUpdateListener {

	public final MapGeofenceActivity mapActivity;

	public LocationUpdateListener(MapGeofenceActivity activity) {
		mapActivity = activity;
	}

	@Override
	public final void onLocationChanged(Location location) {
		// Removing the previous marker first keeps a single user marker on the map.
		if(mapActivity.userMarker!=null) {mapActivity.userMarker.remove();}
		k7.c_2 markerSpec = new k7.c_2();
		markerSpec.position = new LatLng(location.getLatitude(),
				location.getLongitude());
		markerSpec.title = "You";
		mapActivity.userMarker = mapActivity.map.addMarker(markerSpec);
		LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
		b3.d_2 camera = MapUtils.zoomTo(latLng, 15.0F);
		mapActivity.map.moveCamera(camera);


		float[] distance = new float[10];
		// distanceBetween writes the distance in metres into distance[0], and only that slot is
		// read.
		Location.distanceBetween( latLng.a, latLng.b,
				5.43687400885, 100.311082179, distance);

		// For example, a distance of 150 m passes this check and 250 m does not.
		if( distance[0] >= 0 &&  distance[0] <= 200) {
			Toast.makeText(mapActivity,
					"distance: " + distance[0]  +"\nMarker is inside radius", Toast.LENGTH_SHORT).show();

			NotificationCompat.Builder builder =  new NotificationCompat.Builder(mapActivity.getApplicationContext(),null);
			builder.setTitle("title");
			builder.setText("content");
			builder.notification.icon = R.mipmap.ic_launcher;
			builder.channelId = "123";
			Notification notification =  builder.build();
			Context context = mapActivity.getApplicationContext();
			new NotificationManagerCompat(context).post(notification);
		}

	}
}
